/*
 * Empty LinearLayout whose setVisibilityState passes any int straight to setVisibility, such as
 * View.VISIBLE or GONE.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 礼包悬浮球的展开视图
 */
public class GiftFloatExpandedView extends LinearLayout {

    public GiftFloatExpandedView(Context context) {
        super(context);
    }

    public void setVisibilityState(int state) {
        setVisibility(state);
    }
}
