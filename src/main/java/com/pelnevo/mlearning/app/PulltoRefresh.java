/*
 * Extends the swipe-to-refresh layout so a refresh can be started from code as well as by pulling.
 * setOnRefreshListener keeps the caller's listener and gives the parent a wrapper that raises
 * inListener while the listener runs. autoRefresh reads the same field and flag, so it must come
 * after the listener is set, or it only shows the spinner.
 */
package com.pelnevo.mlearning.app;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh layout. Besides the pull gesture, {@link #autoRefresh()} shows the spinner
 * and runs the refresh listener, as if the user had pulled.
 */
public class PulltoRefresh extends SwipeRefreshLayout {

    /**
     * The caller's listener, read by both the wrapper and autoRefresh; while it is null,
     * autoRefresh only shows the spinner.
     */
    private OnRefreshListener refreshListener;
    /**
     * True only while onRefresh is running, whichever path called it; the finally blocks clear it
     * even when the listener throws.
     */
    private boolean inListener;

    public PulltoRefresh(Context context) {
        super(context);
    }

    public PulltoRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        // Null clears the parent's listener; otherwise the wrapper reads the field at call time,
        // so the listener set last is the one called.
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            public void onRefresh() {
                inListener = true;
                try {
                    refreshListener.onRefresh();
                } finally {
                    inListener = false;
                }
            }
        });
    }

    /**
     * Shows the spinner and, once the caller's work on the main thread is done (as after a pull),
     * calls the refresh listener once (not again when the listener itself calls autoRefresh, as
     * FragmentWenwen's does), so it reads the filters the caller set after this call.
     */
    public void autoRefresh() {
        setRefreshing(true);
        // A call made from inside onRefresh finds inListener true and only turns the spinner on,
        // which keeps the listener from queuing itself again and again.
        if (refreshListener != null && !inListener) {
            post(new Runnable() {
                public void run() {
                    inListener = true;
                    try {
                        refreshListener.onRefresh();
                    } finally {
                        inListener = false;
                    }
                }
            });
        }
    }
}
