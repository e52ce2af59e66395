/*
 * Lets the owner place each child freely. Measuring sizes the children to their wrap size, and
 * layout reuses each child's current left and top, so a position set from outside survives
 * relayout.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for a label that follows a seek bar's thumb: the owner moves the child with
 * {@link View#layout(int, int, int, int)}, and a new layout pass keeps the child where it was put.
 */
public class TextMoveLayout extends ViewGroup {

    public TextMoveLayout(Context context) {
        super(context);
    }

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so the measured width and height used in onLayout exist.
        // super then sizes the group itself from the specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that was never moved has left and top of 0, so it sits in the top-left
            // corner.
            int left = child.getLeft();
            int top = child.getTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
