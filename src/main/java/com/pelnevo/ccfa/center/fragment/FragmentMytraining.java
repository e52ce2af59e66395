/*
 * Hosts a pager of three FragmentMytrainingList pages under three tab titles taken from string
 * resources. initCenter builds both lists in matching order, so tab i is the title of page i. It
 * also hands each page a "key" argument of "start", "in" or "finish". initData then wraps tabs and
 * pages in a FragmentAdapter on the child fragment manager and sets it on the pager, so initCenter
 * must have filled both lists first.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 我的培训
 */

public class FragmentMytraining extends TemplateFragment {
    FragmentAdapter fragmentAdapter;
    List<String> tabs ;
    List<Fragment> pagers ;
    @BindView(R.id.mytraining_center_viewpager)
    NoScrollViewPager mytrainingCenterViewpager;
    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_mytraining;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabs =new ArrayList<String>();
        tabs.add(getActivity().getResources().getString(R.string.doing_train));
        tabs.add(getActivity().getResources().getString(R.string.applying_train));
        tabs.add(getActivity().getResources().getString(R.string.done_train));

        pagers =new ArrayList<Fragment>();
        FragmentMytrainingList FragmentMytrainingListStart=new FragmentMytrainingList();
        FragmentMytrainingList FragmentMytrainingListIn=new FragmentMytrainingList();
        FragmentMytrainingList FragmentMytrainingListFinish=new FragmentMytrainingList();
        // One Bundle per page, because each page keeps its own arguments.
        Bundle start=new Bundle();
        Bundle in=new Bundle();
        Bundle finish=new Bundle();
        start.putString("key","start");
        in.putString("key","in");
        finish.putString("key","finish");
        FragmentMytrainingListStart.setArguments(start);
        FragmentMytrainingListIn.setArguments(in);
        FragmentMytrainingListFinish.setArguments(finish);
        pagers.add(FragmentMytrainingListStart);
        pagers.add(FragmentMytrainingListIn);
        pagers.add(FragmentMytrainingListFinish);
    }

    @Override
    protected void initData() {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than directly in the activity.
        fragmentAdapter=new FragmentAdapter(getChildFragmentManager(),getContext(),tabs,pagers);
        mytrainingCenterViewpager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void initAction() {

    }
}
