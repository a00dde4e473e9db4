/*
 * Title bar view that inflates its layout into itself when built. It finds the back button by
 * resource name and lets callers attach a click handler to that button.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.lib.support.ResourceLookup;

public class BackTitleBar extends LinearLayout {

    private View backButton;

    public BackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout id is resolved by name at runtime through ResourceLookup, and attaching to
        // this makes the inflated views children of the bar.
        inflater.inflate(ResourceLookup.getLayoutId(getContext(), "searchmissing"), this, true);
    }

    private void bindViews() {
        backButton = findViewById(ResourceLookup.getViewId(getContext(), "iv_login_back"));
    }

    /**
     * 给左边（返回键）设置点击事件
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        // backButton is bound in the constructor, so it is set here whenever the inflated layout
        // holds that id.
        backButton.setOnClickListener(listener);
    }

}
