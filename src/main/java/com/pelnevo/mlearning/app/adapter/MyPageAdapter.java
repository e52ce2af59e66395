/*
 * Turns a caller-owned list of ready-made page views into pager pages: each page's key object is
 * the view itself, so isViewFromObject is an identity check and destroyItem removes the same view
 * that instantiateItem added.
 */
package com.pelnevo.mlearning.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views, such as the tabs of a screen.
 */
public class MyPageAdapter extends PagerAdapter {

    private List<View> views;

    public MyPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Views are reused, not inflated, so one is added only when it is not already a child of
        // this container; adding a view that still has a parent throws.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
