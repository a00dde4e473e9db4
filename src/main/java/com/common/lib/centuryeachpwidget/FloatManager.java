/*
 * Keeps one floating ball, plus an optional menu and expanded view, in an app window and restores
 * it across pauses. resume fetches the WindowManager once and refreshes the screen width. On the
 * first call after start or reset, it either builds the ball (state 0) or makes the view for
 * displayState visible again. showBall creates the ball and one LayoutParams object that stays in
 * static state and is reused, placing it at fractions of the display read from DataStore gift
 * info. reset removes every view and clears the started flag, the state and the window manager, so
 * the next resume builds again from scratch.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.common.lib.welcomeconversationsmmpbean.DataStore;

public class FloatManager {
    private static FloatManager instance;

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set lazily by resume; showBall needs it to be non-null before it reaches addView.
     */
    private static WindowManager windowManager;
    // 是否已启动
    private static boolean started = false;
    // 自动停靠
    public static boolean autoPosition = true;
    // 悬浮球
    private static GiftFloatView ballView;
    // 菜单
    private static GiftFloatMenuView menuView;
    // 展开视图
    private static GiftFloatExpandedView expandedView;

    /**
     * Created once and reused by every later ball, so a rebuilt ball keeps the last position
     * written into it.
     */
    private static WindowManager.LayoutParams sharedParams;

    public static int displayState = 0; //0，初始化未显示状态；1-小球显示状态；2-展开状态；3-菜单状态
    public static boolean suspended = false;

    private int screenWidth;

    /**
     * Views are removed while windowManager is still set; clearing it first would make each
     * removal skip the window call.
     */
    public void reset(Context context) {
        started = false;
        suspended = false;
        displayState = 0;
        removeBallView(context);
        removeExpandedView(context);
        removeMenuView(context);
        // The next resume may come from another screen: it adds the ball to that screen's window.
        windowManager = null;
        // The object survives reset, so its window token is dropped so the next addView does not
        // carry the old screen's token.
        if (sharedParams != null) {
            sharedParams.token = null;
        }
    }

    /**
     * Call after resume so windowManager exists.
     */
    public void showBall(Context context) {
        // 屏幕尺寸可能有变动，先需要更新屏幕尺寸
        updateScreenSize(context);

        if (ballView == null) {
            ballView = new GiftFloatView(context);
            // Only the first ball ever built gets the default position; later balls reuse the
            // params as they were left.
            if (sharedParams == null) {
                sharedParams = new WindowManager.LayoutParams();
                sharedParams.format = PixelFormat.RGBA_8888;
                sharedParams.gravity = Gravity.LEFT | Gravity.TOP;
                sharedParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                // The gift info's icon X and Y are fractions of the display, e.g. 0.5 on a width
                // of 1080 gives x = 540, and the Y fraction is scaled the same way by height.
                int ballViewPercentageX = (int) (context.getResources().getDisplayMetrics().widthPixels * Double.valueOf(DataStore.getInstance().getGiftInfo().getDetail().getIconX()));
                int ballViewPercentageY = (int) (context.getResources().getDisplayMetrics().heightPixels * Double.valueOf(DataStore.getInstance().getGiftInfo().getDetail().getIconY()));
                sharedParams.x = ballViewPercentageX;
                sharedParams.y = ballViewPercentageY;
                sharedParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                sharedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }

        // The type is assigned on every call, not only when the params are first created.
        sharedParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

        // Without auto-docking the ball is pinned to the right edge, e.g. a screen width of 1080
        // and a measured width of 120 give x = 960.
        if (!autoPosition) {
            // 如果是不是自动贴边停靠的话，每次需要重新测量屏幕坐标
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ballView.measure(widthSpec, heightSpec);

            sharedParams.x = screenWidth - ballView.getMeasuredWidth();
        }
        ballView.setParams(sharedParams);

        // Adds the ball only when it is not attached yet, so repeated calls do not add the same
        // view twice.
        if (ballView.getParent() == null) {
            windowManager.addView(ballView, sharedParams);
        }

        displayState = 1;
    }

    /**
     * Starts from the display-metrics width, then on API 23+ and only with a window manager
     * replaces it with the display's real size.
     */
    public void updateScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Point point = new Point();
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        }
    }

    /**
     * The reference is dropped even when the view could not be detached because context or
     * windowManager is null.
     */
    public void removeExpandedView(Context context) {
        if (expandedView != null) {
            if (context != null && windowManager != null) {
                windowManager.removeView(expandedView);
            }
            expandedView = null;
        }
    }

    public void removeMenuView(Context context) {
        if (menuView != null) {
            if (context != null && windowManager != null) {
                windowManager.removeView(menuView);
            }
            menuView = null;
        }
    }

    public void removeBallView(Context context) {
        if (ballView != null) {
            // The ball is released before detaching, and any failure while removing it is
            // swallowed so the field is still cleared.
            ballView.release();
            if (context != null && windowManager != null) {
                try {
                    windowManager.removeView(ballView);
                } catch (Exception ignored) {
                }
            }
            ballView = null;
        }
    }

    /**
     * The started flag makes the restore switch run only once between resets; later calls only
     * refresh the screen size.
     */
    public void resume(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        updateScreenSize(context);

        if (!started) {
            started = true;
            // An unknown state, or a missing view for states 1 to 3, leaves nothing to show.
            switch (displayState) {
                case 0:
                    rebuild(context);
                    break;
                case 1:
                    if (ballView != null) {
                        ballView.setVisibilityState(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (expandedView != null) {
                        expandedView.setVisibilityState(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (menuView != null) {
                        menuView.setVisibilityState(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the ball first, then drops any expanded or menu view, returning to the ball-only
     * layout.
     */
    public void rebuild(Context context) {
        showBall(context);
        removeExpandedView(context);
        removeMenuView(context);
    }
}
