/*
 * Makes the list report the total height of all its rows instead of a scrollable window, which
 * lets it be laid out inside another scrolling container.
 */
package com.pelnevo.ccfa.train.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent (the address book's NestedScrollView) and let the parent do the scrolling.
 */
public class TrainListview extends ListView {

    public TrainListview(Context context) {
        super(context);
    }

    public TrainListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
        // With AT_MOST, ListView measures every row and sums their heights.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
