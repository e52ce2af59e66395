/*
 * Each page object is the View itself. instantiateItem adds the listed view to the pager and
 * returns it, and isViewFromObject matches by identity. destroyItem detaches the view while the
 * list keeps it for reuse.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views, one page per view, titled by the tab names at the same
 * position (so a TabLayout set up with the pager shows them).
 */
public class CourseMyPageAdapter extends PagerAdapter {

    private List<View> views;

    private String[] titles;

    public CourseMyPageAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view must have no parent here; destroyItem's removeView is what lets the same view
        // be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array shorter than the view list leaves the extra pages untitled; for example, 3
        // views and 2 titles give null at position 2.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
