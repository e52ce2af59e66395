/*
 * Supplies ViewPager pages from a list of fragments and their tab titles from a parallel list of
 * strings. getCount follows pagers only, so tabs needs at least as many entries or getPageTitle
 * will throw.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人中心带 Tab 的页面使用的 ViewPager 适配器：pagers 为每页的 Fragment，
 * tabs 为对应的标题，两者按下标一一对应。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<String> tabs;
    private List<Fragment> pagers;

    public FragmentAdapter(FragmentManager fm, Context context, List<String> tabs, List<Fragment> pagers) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position);
    }

    @Override
    public int getCount() {
        // A null pager list gives zero pages instead of throwing.
        return pagers != null ? pagers.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
