/*
 * White title bar whose back view finishes the hosting Activity by default. It inflates its layout
 * into itself and binds the back view by resource name. During each measure pass it forces its own
 * layout params to full width and a height of 45dp.
 */
package com.common.lib.centuryeachpwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.common.lib.support.DensityUtils;
import com.common.lib.support.ResourceLookup;

public class IntactAdvanced extends LinearLayout implements View.OnClickListener{

    private FrameLayout backView;

    public IntactAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        bindViews();
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(ResourceLookup.getLayoutId(getContext(), "hingesunable"), this, true);
    }

    private void bindViews() {
        backView = findViewById(ResourceLookup.getViewId(getContext(),"imBack"));
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view finishes only when its context is an Activity; in any other context a click
        // does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The parent's layout params are overwritten on every measure, with width set to fill the
        // parent and height set to 45dp converted by DensityUtils.
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        getLayoutParams().height = DensityUtils.dpToPx(getContext(), 45.0F);
    }


    /**
     * 给左边（返回键）设置点击事件
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        // This replaces the view itself as the listener, so finish-on-click stops unless the new
        // listener does the same.
        backView.setOnClickListener(listener);
    }
}
