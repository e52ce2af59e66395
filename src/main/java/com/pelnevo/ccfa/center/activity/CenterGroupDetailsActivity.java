/*
 * Shows a group in two tabs, topics and members. initCenter sets the toolbar from the "title"
 * extra and fills the tab labels and fragments in matching order. initData then hands both lists
 * to FragmentAdapter, links the TabLayout to the ViewPager and opens the first tab. The lists must
 * be filled before initData builds the adapter, since the adapter reads them directly.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.FragmentAdapter;
import com.pelnevo.ccfa.center.fragment.FragmentChatList;
import com.pelnevo.ccfa.center.fragment.FragmentGroupList;
import com.pelnevo.ccfa.common.base.TemplateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情：话题讨论（FragmentChatList）与成员（FragmentGroupList）两个 Tab；
 * 两页都从本页的 Intent 读取 groupId，title 为群组名称。
 */
public class CenterGroupDetailsActivity extends TemplateActivity {

    @BindView(R.id.group_details_tablayout)
    TabLayout group_details_tablayout;
    @BindView(R.id.group_details_viewpager)
    ViewPager group_details_viewpager;
    /**
     * tabs and pagers are parallel lists: index 0 is the topics page and index 1 the member list.
     */
    List<String> tabs;
    List<Fragment> pagers;
    FragmentAdapter fragmentAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_group_details;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // A missing title extra gives an empty toolbar title instead of passing null.
        initToolBar(title != null ? title : "");
        tabs = new ArrayList<>();
        tabs.add("话题");
        tabs.add("成员");
        pagers = new ArrayList<>();
        pagers.add(new FragmentChatList());
        pagers.add(new FragmentGroupList());
    }

    @Override
    protected void initData() {
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), activity, tabs, pagers);
        group_details_viewpager.setAdapter(fragmentAdapter);
        // setupWithViewPager takes each tab label from the adapter's getPageTitle, so the order of
        // tabs must match pagers.
        group_details_tablayout.setupWithViewPager(group_details_viewpager);
        group_details_viewpager.setCurrentItem(0);
    }

    @Override
    protected void initAction() {

    }
}
