package com.common.lib.centuryeachpwidget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.lib.support.ResourceLookup;
import com.common.lib.ui.GiftBagActivity;

/**
 * 礼包悬浮球。A drag moves it; a tap opens the gift bag.
 */
public class GiftFloatView extends ImageView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private float pressRawX, pressRawY;
    private int pressX, pressY;
    private boolean dragging = false;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressRawX = event.getRawX();
                    pressRawY = event.getRawY();
                    pressX = windowParams.x;
                    pressY = windowParams.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - pressRawX;
                    float dy = event.getRawY() - pressRawY;
                    if (dragging || Math.sqrt(dx * dx + dy * dy) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        // The shared params keep the position for the next show.
                        windowParams.x = pressX + (int) dx;
                        windowParams.y = pressY + (int) dy;
                        windowManager.updateViewLayout(GiftFloatView.this, windowParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        GiftBagActivity.launch((Activity) getContext());
                    }
                    break;
            }
            return true;
        }
    };

    public GiftFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setImageResource(ResourceLookup.getDrawableId(context, "hemei_img_gift"));
        setOnTouchListener(touchListener);
    }

    /**
     * setParams must be called before the view is added, since a drag writes into these params.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    /**
     * Stops touch handling before the view leaves the window, so a late event cannot move a
     * removed view.
     */
    public void release() {
        setOnTouchListener(null);
    }

    public void setVisibilityState(int state) {
        setVisibility(state);
    }
}
