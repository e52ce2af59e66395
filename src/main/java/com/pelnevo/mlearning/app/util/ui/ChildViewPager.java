/*
 * Claims the touch stream from its parent for the whole gesture. On every down and move it asks
 * the parent not to intercept, and releases that on up or cancel.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager nested in a scrolling parent (the home banner): while the finger is on it, the parent
 * is asked not to take the touch, so a sideways swipe turns the page instead of scrolling the list.
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The request is repeated on every move, so the parent cannot take over in the
                // middle of a swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The parent is released once the gesture ends, so later vertical scrolls reach it
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The pager still handles every event itself. Only the parent's interception is affected.
        return super.dispatchTouchEvent(ev);
    }
}
