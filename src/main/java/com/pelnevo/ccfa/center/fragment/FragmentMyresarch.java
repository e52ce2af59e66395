/*
 * Builds the survey screen's two tabs. initCenter prepares the tab titles from string resources
 * and two FragmentMyresarchList pages that differ only in their "key" argument. initData then
 * wraps both lists in a FragmentAdapter, puts it on the non-swipeable pager and links the
 * TabLayout to it. initData reads tabs and pagers, so it relies on initCenter having run first,
 * and titles and pages pair up by index.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.FragmentAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问卷：未完成 / 已完成两个 Tab，每页是一个 FragmentMyresarchList（key 为 "in" 或 "finish"）。
 */
public class FragmentMyresarch extends TemplateFragment {

    @BindView(R.id.myresarch_center_tablayout)
    TabLayout myresarchCenterTablayout;
    @BindView(R.id.myresarch_center_viewpager)
    NoScrollViewPager myresarchCenterViewpager;
    List<String> tabs;
    List<Fragment> pagers;
    FragmentAdapter fragmentAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_myresarch;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title order must match pagers: index 0 pairs with the "in" page and index 1 with the
        // "finish" page.
        tabs = new ArrayList<>();
        tabs.add(getActivity().getResources().getString(R.string.questionaire_undone));
        tabs.add(getActivity().getResources().getString(R.string.questionaire_done));
        pagers = new ArrayList<>();

        FragmentMyresarchList fragmentMyresarchListin = new FragmentMyresarchList();
        Bundle in = new Bundle();
        in.putString("key", "in");
        fragmentMyresarchListin.setArguments(in);
        pagers.add(fragmentMyresarchListin);

        FragmentMyresarchList fragmentMyresarchListfinish = new FragmentMyresarchList();
        Bundle finish = new Bundle();
        finish.putString("key", "finish");
        fragmentMyresarchListfinish.setArguments(finish);
        pagers.add(fragmentMyresarchListfinish);
    }

    @Override
    protected void initData() {
        // Child fragment manager, because the pages live inside this fragment rather than the
        // activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabs, pagers);
        myresarchCenterViewpager.setAdapter(fragmentAdapter);
        // Comes after setAdapter so the tabs are built from the adapter now attached. Pages then
        // change only through tab taps, since NoScrollViewPager ignores swipes.
        myresarchCenterTablayout.setupWithViewPager(myresarchCenterViewpager);
        myresarchCenterViewpager.setCurrentItem(0);
    }

    @Override
    protected void initAction() {

    }
}
