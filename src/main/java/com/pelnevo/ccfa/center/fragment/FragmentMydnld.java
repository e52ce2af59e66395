/*
 * Shows a three-tab pager of download lists inside a TemplateFragment. initCenter builds the tab
 * titles and three FragmentMydnldList pages, each told which list it is through a "key" argument
 * of "all", "in" or "finish". initData wraps both lists in a FragmentAdapter and links the tab
 * layout to the pager, so it relies on initCenter having filled tabs and pagers first; otherwise
 * the adapter gets null lists.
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

public class FragmentMydnld extends TemplateFragment
{


	@BindView(R.id.mydnld_center_tablayout)
	TabLayout mydnldCenterTablayout;
	@BindView(R.id.mydnld_center_viewpager)
	NoScrollViewPager mydnldCenterViewpager;

	/**
	 * Titles and pages are added in the same order, so index i of each list describes the same
	 * tab.
	 */
	List<String> tabs;
	List<Fragment> pagers;

	FragmentAdapter fragmentAdapter;



	@Override
	protected int centerLayoutId()
	{
		return R.layout.fragment_center_mydnld;
	}

	@Override
	protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		tabs = new ArrayList<>();
		tabs.add(getActivity().getResources().getString(R.string.course_default));
		tabs.add(getActivity().getResources().getString(R.string.downloading));
		tabs.add(getActivity().getResources().getString(R.string.downloaded));
		pagers = new ArrayList<>();
		// Each page's mode travels as an argument Bundle, which the framework keeps across
		// fragment re-creation.
		FragmentMydnldList fragmentMydnldListall = new FragmentMydnldList();
		Bundle all = new Bundle();
		all.putString("key", "all");
		fragmentMydnldListall.setArguments(all);
		pagers.add(fragmentMydnldListall);

		FragmentMydnldList fragmentMydnldListin = new FragmentMydnldList();
		Bundle in = new Bundle();
		in.putString("key", "in");
		fragmentMydnldListin.setArguments(in);
		pagers.add(fragmentMydnldListin);

		FragmentMydnldList fragmentMydnldListfinish = new FragmentMydnldList();
		Bundle finish = new Bundle();
		finish.putString("key", "finish");
		fragmentMydnldListfinish.setArguments(finish);
		pagers.add(fragmentMydnldListfinish);

	}

	@Override
	protected void initData()
	{
		// The child fragment manager owns the pages because they live inside this fragment rather
		// than the activity.
		fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabs, pagers);
		mydnldCenterViewpager.setAdapter(fragmentAdapter);
		// setupWithViewPager creates one tab per adapter page and takes its text from the
		// adapter's page titles. MODE_FIXED then shares the width equally among the three tabs
		// without scrolling.
		mydnldCenterTablayout.setupWithViewPager(mydnldCenterViewpager);
		mydnldCenterTablayout.setTabMode(TabLayout.MODE_FIXED);
	}

	@Override
	protected void initAction()
	{

	}

}
