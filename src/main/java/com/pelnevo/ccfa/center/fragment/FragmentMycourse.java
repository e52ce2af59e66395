/*
 * Shows the "My courses" page as two tabs over a NoScrollViewPager, each tab holding a
 * FragmentMycourseList. initCenter builds the tab titles and the two pages: learnState 0 for
 * micro-courses and 1 for certificate courses. initData connects them through a FragmentAdapter
 * and links the TabLayout to the pager. setIndicator then uses reflection to shrink each tab to
 * its text width and add equal side margins.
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
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的课程个人中心
 */
public class FragmentMycourse extends TemplateFragment {

    @BindView(R.id.mycourse_center_tablayout)
    TabLayout mycourseCenterTablayout;
    @BindView(R.id.mycourse_center_viewpager)
    NoScrollViewPager mycourseCenterViewpager;
    /**
     * Page order must match the order of tabs: index 0 is the learnState 0 list, index 1 the
     * learnState 1 list.
     */
    List<Fragment> pagers;
    FragmentAdapter fragmentAdapter;
    List<String> tabs;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_mycoures;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabs = new ArrayList<>();
        // The titles are added in the same order as the pages below; FragmentAdapter receives both
        // lists.
        tabs.add("微课");
        tabs.add("证书课程");
        pagers = new ArrayList<>();
        FragmentMycourseList fragmentMycourseListin = new FragmentMycourseList();
        Bundle in = new Bundle();
        // learnState 0 makes FragmentMycourseList load micro-courses; learnState 1, set below,
        // makes it load certificate courses.
        in.putInt("learnState", 0);
        fragmentMycourseListin.setArguments(in);
        pagers.add(fragmentMycourseListin);
        FragmentMycourseList fragmentMycourseListfinish = new FragmentMycourseList();
        Bundle finish = new Bundle();
        finish.putInt("learnState", 1);
        fragmentMycourseListfinish.setArguments(finish);
        pagers.add(fragmentMycourseListfinish);
    }

    @Override
    protected void initData() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabs, pagers);
        mycourseCenterViewpager.setAdapter(fragmentAdapter);
        mycourseCenterTablayout.setupWithViewPager(mycourseCenterViewpager);
        mycourseCenterViewpager.setCurrentItem(0);
        // Runs after setupWithViewPager so the tab views it adjusts already exist.
        setIndicator();
    }

    @Override
    protected void initAction() {

    }



    /**
     * Reaches into the support TabLayout's private mTabStrip and each tab's mTextView fields. If
     * either field name is not found, the exception is logged and the tabs keep their default
     * layout.
     */
    private void setIndicator() {
        // Posted so that it runs after the TabLayout has been laid out, when text views usually
        // have a real width.
        mycourseCenterTablayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStripField = mycourseCenterTablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mycourseCenterTablayout);
                    // Holds 20 dp converted to pixels. It is used as both the left and right
                    // margin of every tab.
                    int dp10 = DensityUtils.dip2px(getContext(), 20);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        // 获取字的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the
                            // text's natural width when layout has not yet set one.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // 设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Sets the tab as wide as its text. The selection indicator follows the
                        // tab's bounds, so it spans only the text, and the 20 dp margins space the
                        // tabs apart.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
