/*
 * mCurrentState remembers the last reported state and starts as IDLE. Because of that start value,
 * a first offset in the middle range reports nothing, while a first offset of 0 reports EXPANDED.
 * Subclasses implement onStateChanged and are registered as the AppBarLayout's offset listener.
 */
package com.pelnevo.ccfa.center.tool;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听：把偏移量变化换算成展开、折叠、中间三种状态，
 * 只在状态改变时回调 onStateChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 状态改变时回调
     *
     * @param appBarLayout 所监听的 AppBarLayout
     * @param state        新的状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
