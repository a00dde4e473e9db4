package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.common.lib.support.DensityUtils;

/**
 * Places the account float ball (SmallFloatView) and its hide menu (HideFloatMenuView) in the window.
 */
public class FloatPosition {
    // 最后停靠位置，窗口左上角
    public static float lastX, lastY;

    private static WindowManager windowManager;
    private static SmallFloatView floatButton;
    private static HideFloatMenuView menu;
    private static int screenWidth;

    /**
     * Adds the ball at its last position and starts the 3 s dock timer. Does nothing while a ball
     * is shown.
     */
    public static void show(Context context) {
        if (floatButton != null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // NO_LIMITS lets the docked ball sit half outside the screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = (int) lastX;
        params.y = (int) lastY;
        floatButton = new SmallFloatView(context);
        floatButton.setParams(params);
        windowManager.addView(floatButton, params);
        floatButton.scheduleAutoHide();
    }

    public static void hide(Context context) {
        hideMenu(context);
        hideFloatButton(context);
    }

    public static void hideFloatButton(Context context) {
        if (floatButton != null) {
            floatButton.cancelAutoHide();
            windowManager.removeView(floatButton);
            floatButton = null;
        }
    }

    public static void hideMenu(Context context) {
        if (menu != null) {
            windowManager.removeView(menu);
            menu = null;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Right-side margin the dragged ball keeps from the screen edge.
     */
    public static int getEdgeOffset(Context context) {
        return DensityUtils.dpToPx(context, 5);
    }

    /**
     * After the edge animation: leaves half of the ball outside the side chosen from lastX.
     */
    public static void applyDock(Context context) {
        if (floatButton == null) {
            return;
        }
        WindowManager.LayoutParams params = floatButton.getParams();
        if (lastX <= screenWidth / 2) {
            params.x = -floatButton.getWidth() / 2;
        } else {
            params.x = screenWidth - floatButton.getWidth() / 2;
        }
        windowManager.updateViewLayout(floatButton, params);
    }

    /**
     * Shows the hide menu beside the docked ball: layout 0 on the left side, 1 on the right.
     */
    public static void notifyDocked(Context context) {
        if (floatButton == null) {
            return;
        }
        hideMenu(context);
        boolean left = lastX <= screenWidth / 2;
        menu = new HideFloatMenuView(context, left ? 0 : 1);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.format = PixelFormat.RGBA_8888;
        // With RIGHT gravity x counts from the right edge.
        params.gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = floatButton.getWidth() / 2;
        params.y = floatButton.getParams().y;
        windowManager.addView(menu, params);
    }
}
