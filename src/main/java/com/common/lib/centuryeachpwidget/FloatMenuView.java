/*
 * LinearLayout subclass with a static visibility flag that the whole process shares.
 */
package com.common.lib.centuryeachpwidget;

import android.widget.LinearLayout;

public class FloatMenuView extends LinearLayout {

    public static boolean visibleFlag;
    protected FloatMenuView() {
        super(null);
    }

}
