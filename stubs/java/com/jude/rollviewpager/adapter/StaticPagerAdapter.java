/*
 * Stand-in for Jude's RollViewPager (com.jude.rollviewpager), which no registry serves: the
 * adapter for a small fixed set of pages.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter whose pages come from getView(container, position); each page view is made
 * once and kept.
 */
public abstract class StaticPagerAdapter extends PagerAdapter {

    private final ArrayList<View> mViewList = new ArrayList<View>();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (mViewList.size() <= position) {
            mViewList.add(null);
        }
        View itemView = mViewList.get(position);
        if (itemView == null) {
            itemView = getView(container, position);
            mViewList.set(position, itemView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        mViewList.clear();
        super.notifyDataSetChanged();
    }

    public abstract View getView(ViewGroup container, int position);
}
