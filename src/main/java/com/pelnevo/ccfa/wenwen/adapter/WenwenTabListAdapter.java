/*
 * Serves fragments for a tabbed pager from a list the caller owns, with each page title taken from
 * a parallel array at the same index.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 问问分类标签页（全部、热门、未解决、已解决）的页面适配器，一页一个问题列表fragment
 */
public class WenwenTabListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] titles;

    public WenwenTabListAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragmentList: with three fragments and two titles,
        // the third tab throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
