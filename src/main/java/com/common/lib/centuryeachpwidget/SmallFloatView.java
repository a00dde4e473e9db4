/*
 * Small floating ball that lives in its own window. A touch listener tells taps from drags using
 * the touch slop, moves the window while dragging, and snaps it to the left or right edge on
 * release. Three seconds later it plays an edge animation whose end hands docking to
 * FloatPosition. A tap opens JigglingTricks unless FloatMenuView.visibleFlag is set or an
 * animation is running. setParams must supply the window params before any drag, because
 * updatePosition writes the position into them.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.support.ResourceLookup;
import com.common.lib.overwroughtabsurdimmpui.JigglingTricks;

/**
 * 小悬浮球view
 */
public class SmallFloatView extends LinearLayout {
    private ImageView imageView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Touch point in screen coordinates with the status bar height subtracted.
     */
    private float rawX, rawY;
    /**
     * Touch offset inside the view at press time, so the window keeps the same spot under the
     * finger.
     */
    private float downX, downY;
    private float pressRawX = 0, pressRawY = 0; //按下时的rawX与rawY
    public boolean dragging = false; //是否正在拖拽 为了在onclick中判断，
    private Context context;
    private boolean hidden = false; // 标记是否已隐藏
    /**
     * Static, so one dock animation in progress blocks taps and new animations for every instance.
     */
    public static boolean animating = false;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch cancels a pending dock, so the ball never animates away under a finger.
            handler.removeCallbacks(hideRunnable);

            // 获取Window显示的区域
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is taken as the status bar height, keeping rawY in
            // window coordinates.
            int statusBarHeight = frame.top;
            rawX = event.getRawX();
            rawY = event.getRawY() - statusBarHeight;

            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    pressRawX = rawX;
                    pressRawY = rawY;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 移动距离超过滑动阈值时视为拖拽
                    int distance = (int) Math.sqrt(Math.abs((pressRawX - (int) rawX) * (pressRawX - (int) rawX)
                            + (pressRawY - (int) rawY) * (pressRawY - (int) rawY)));
                    // The rounded distance from the press point is compared with the slop, e.g. a
                    // move from (100, 200) to (103, 204) gives 5; a drag starts only once this
                    // reaches the slop, and any move below it still counts as a tap.
                    if (distance >= ViewConfiguration.getTouchSlop()) {
                        dragging = true;
                        updatePosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 判断是否为拖拽，如果按下抬起时rawX左右范围内，我们认为是计入点击事件的
                    if (dragging) {
                        dragging = false;
                        // 向左还是右靠近
                        if (rawX <= screenWidth / 2) {
                            rawX = 0;
                        } else {
                            rawX = screenWidth;
                        }

                        // Records the snapped position; hideRunnable uses it to choose which edge
                        // to animate to.
                        FloatPosition.lastX = rawX - downX;
                        FloatPosition.lastY = rawY - downY;

                        updatePosition();
                        // 启动计时器，超过3秒后重新向边缘移动
                        handler.postDelayed(hideRunnable, 3000);
                    } else {
                        // Taps are ignored while FloatMenuView.visibleFlag is set or a dock
                        // animation is running.
                        if (!FloatMenuView.visibleFlag && !animating) {
                            if (handler != null) {
                                handler.removeCallbacks(hideRunnable);
                            }
                            // 点击操作，打开悬浮窗界面
                            openMainActivity();
                        }
                    }
                    // Offsets are cleared after every release, whether it was a tap or a drag.
                    downX = downY = 0;
                    break;
            }
            // Consumes every event so drags and taps never reach other listeners.
            return true;
        }
    };
    private Handler handler = new Handler();
    /**
     * Picks the edge from the last snapped x against half the FloatPosition screen width: 0 for
     * left, 1 for right.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            int screenWidth = FloatPosition.getScreenWidth();
            if (FloatPosition.lastX <= screenWidth / 2) {
                animateToEdge(0);
            } else {
                animateToEdge(1);
            }
        }
    };

    /**
     * windowParams stays null here until setParams is called.
     */
    public SmallFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
        int layoutId = ResourceLookup.getResourceId(context, "unfocuseddread", "layout");
        LayoutInflater.from(context).inflate(layoutId, this);
        int idSmallIv = ResourceLookup.getResourceId(context, "sy_samll_float_iv", "id");
        imageView = findViewById(idSmallIv);
        this.setOnTouchListener(touchListener);
    }

    private void openMainActivity() {
        Intent intent = new Intent(context, JigglingTricks.class);
        context.startActivity(intent);
    }

    /**
     * Position 0 loads the left animation and 1 the right one.
     */
    private void animateToEdge(int position) {
        // Skips the call while another dock animation is running.
        if (animating) {
            return;
        }
        animating = true;
        Animation animation = null;
        if (position == 0) {
            animation = AnimationUtils.loadAnimation(context, ResourceLookup.getResourceId(context, "amazeabhorred", "anim")); // 左侧动画
        } else if (position == 1) {
            animation = AnimationUtils.loadAnimation(context, ResourceLookup.getResourceId(context, "talesfollowed", "anim")); // 右侧动画
        }
        imageView.startAnimation(animation);

        // The listener is attached just after start; its end callback clears the flag before
        // handing off to FloatPosition.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                FloatPosition.applyDock(context);
                FloatPosition.notifyDocked(context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Sets the window to the touch point minus the press offset, then clamps x so the view stays
     * inside the right edge, e.g. 1080 - 10 offset - 120 width gives a maximum of 950.
     */
    private void updatePosition() {
        windowParams.x = (int) (rawX - downX);
        windowParams.y = (int) (rawY - downY);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The ball image is reset on every move.
        imageView.setImageResource(ResourceLookup.getResourceId(getContext(), "hemei_img_float", "drawable"));

        if (windowParams.x > FloatPosition.getScreenWidth() - FloatPosition.getEdgeOffset(context) - getWidth()) {
            windowParams.x = FloatPosition.getScreenWidth() - FloatPosition.getEdgeOffset(context) - getWidth();
        }

        windowManager.updateViewLayout(this, windowParams);
        // Applied after each layout update so a hidden ball stays invisible while it is moved.
        this.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    public void cancelAutoHide() {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Posts the same 3-second dock as a drag release; cancelAutoHide removes it.
     */
    public void scheduleAutoHide() {
        handler.postDelayed(hideRunnable, 3000);
    }

    public WindowManager.LayoutParams getParams() {
        return windowParams;
    }

    /**
     * The object is kept, not copied, so drags write their x and y straight into the caller's
     * params.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its size in the window.
     */
    public void setVisible(boolean visible) {
        this.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
