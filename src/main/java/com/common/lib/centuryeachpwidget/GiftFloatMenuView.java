/*
 * LinearLayout with no content of its own; setVisibilityState hands its int unchanged to
 * setVisibility.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 礼包悬浮球的菜单视图
 */
public class GiftFloatMenuView extends LinearLayout {

    public GiftFloatMenuView(Context context) {
        super(context);
    }

    public void setVisibilityState(int state) {
        setVisibility(state);
    }
}
