/*
 * A list that ignores the height limit from its parent and measures itself tall enough for every
 * item, so none of its rows are left to scrolling.
 */
package com.common.lib.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures its full height so that all items are shown.
 */
public class ExpandedListView extends ListView {
    /**
     * Chains to the three-argument constructor with null attributes and a zero default style
     * attribute.
     */
    public ExpandedListView(Context context) {
        this(context, null);
    }

    public ExpandedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest value that fits the spec's size bits; AT_MOST with it lets
        // the list add up all row heights and report that total.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
