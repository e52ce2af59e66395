/*
 * Shows three exam-list pages under a fixed tab bar, with FragmentMyexamList pages keyed
 * "Notstart", "in" and "finish" and titled from the train_info_status strings. initCenter builds
 * the titles and pages in matching order. initData attaches them through a FragmentAdapter, opens
 * on the middle page, and then narrows each tab to its text width with side margins chosen by a
 * stored language setting. The narrowing reaches TabLayout's private tab strip and each tab's text
 * view by reflection, in a task posted to run later on the tab layout's message queue.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.FragmentAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyexam extends TemplateFragment
{


	@BindView(R.id.myexam_center_tablayout)
	TabLayout myexamCenterTablayout;
	@BindView(R.id.myexam_center_viewpager)
	NoScrollViewPager myexamCenterViewpager;

	List<String> tabs;
	List<Fragment> pagers;
	FragmentAdapter fragmentAdapter;

	@Override
	protected int centerLayoutId()
	{
		return R.layout.fragment_center_myexam;
	}

	@Override
	protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		tabs = new ArrayList<>();
		tabs.add(getActivity().getResources().getString(R.string.train_info_status1));
		tabs.add(getActivity().getResources().getString(R.string.train_info_status2));
		tabs.add(getActivity().getResources().getString(R.string.train_info_status3));
		pagers = new ArrayList<>();

		FragmentMyexamList fragmentMyexamListNotstart = new FragmentMyexamList();
		Bundle Notstart = new Bundle();
		Notstart.putString("key", "Notstart");
		fragmentMyexamListNotstart.setArguments(Notstart);
		pagers.add(fragmentMyexamListNotstart);

		FragmentMyexamList fragmentMyexamListin = new FragmentMyexamList();
		Bundle in = new Bundle();
		in.putString("key", "in");
		fragmentMyexamListin.setArguments(in);
		pagers.add(fragmentMyexamListin);

		FragmentMyexamList fragmentMyexamListfinish = new FragmentMyexamList();
		Bundle finish = new Bundle();
		finish.putString("key", "finish");
		fragmentMyexamListfinish.setArguments(finish);
		pagers.add(fragmentMyexamListfinish);

	}

	@Override
	protected void initData()
	{
		fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabs, pagers);
		myexamCenterViewpager.setAdapter(fragmentAdapter);
		// Index 1 is the "in" page. setupWithViewPager reads the pager's current page when
		// linking, so the second tab starts selected.
		myexamCenterViewpager.setCurrentItem(1);
		myexamCenterTablayout.setupWithViewPager(myexamCenterViewpager);
		myexamCenterTablayout.setTabMode(TabLayout.MODE_FIXED);
		// language_new defaults to 0 when unset. A stored 2 gives 3 dp margins; any other value
		// gives 20 dp.
		if((int)SPUtil.getParam(getActivity(),"language_new",0)==2)
		{
			setIndicator(3);
		}else {
			setIndicator(20);
		}

	}
	@Override
	protected void initAction()
	{

	}

	/**
	 * size is in dp and becomes the left and right margin of every tab after conversion to pixels.
	 */
	private void setIndicator(final float size) {
		// Posting defers the work until the tab layout has processed pending layout, so the tab
		// views exist and most text widths are known.
		myexamCenterTablayout .post(new Runnable() {
			@Override
			public void run() {
				try {
					//拿到tabLayout的mTabStrip属性
					Field mTabStripField = myexamCenterTablayout .getClass().getDeclaredField("mTabStrip");
					// The field is private, so access must be forced. If it does not exist, the
					// NoSuchFieldException below is printed and no tab is changed.
					mTabStripField.setAccessible(true);
					LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(myexamCenterTablayout );
					// Despite its name, this holds size converted to pixels, not a fixed 10 dp.
					int dp10 = DensityUtils.dip2px(getContext(), size);

					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);

						//拿到tabView的mTextView属性
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						mTextViewField.setAccessible(true);

						TextView mTextView = (TextView) mTextViewField.get(tabView);

						// Clearing the tab's own padding leaves the text width plus the two
						// margins as all the space each tab takes.
						tabView.setPadding(0, 0, 0, 0);


						int width = 0;
						width = mTextView.getWidth();
						// A width of 0 means the text is not laid out yet. measure(0, 0) passes
						// UNSPECIFIED specs, which gives the text's natural width.
						if (width == 0) {
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}
						//设置tab宽度为文字宽度，左右间距为size dp
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						// For example, a 120 px text with 40 px margins takes 200 px of the strip.
						params.width = width;
						params.leftMargin = dp10;
						params.rightMargin = dp10;
						tabView.setLayoutParams(params);
						tabView.invalidate();
					}



				}  catch (NoSuchFieldException e) {
					// Failures are only logged. If a later tab lacks mTextView, the tabs before it
					// keep their new sizes.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
