/*
 * Serves a ViewPager from a caller-supplied fragment list and an optional array of titles.
 * FragmentPagerAdapter asks getItem only for pages it has not yet built, and it keeps built pages
 * in the FragmentManager, so the list should stay stable once the pager uses it.
 */
package com.pelnevo.ccfa.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments. The page count is the number of fragments;
 * titles are optional (null when a pager has no TabLayout) and a page without a title gets none.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference; its order is the page order.
     */
    private List<Fragment> fragmentList;
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only to create a page; the returned fragment is then owned by the
        // FragmentManager.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never reached for a null list.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be shorter than the list: with 3 fragments and titles of length 2, position 2
        // gets null.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
