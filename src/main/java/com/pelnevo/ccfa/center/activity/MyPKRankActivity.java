/*
 * Shows PK rankings in two tabs, overall and by category. initCenter builds the tab titles and two
 * fragments, each given a "type" argument. initData connects them to a NoScrollViewPager through
 * FragmentAdapter and links the TabLayout to it. The lists are filled in initCenter and read only
 * when the adapter is built.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.FragmentAdapter;
import com.pelnevo.ccfa.center.fragment.FragmentMyPKRank;
import com.pelnevo.ccfa.center.fragment.FragmentMyPkCategory;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * PK排行：总排行（FragmentMyPKRank，type 1）与分类排行（FragmentMyPkCategory，type 2）两个 Tab。
 */
public class MyPKRankActivity extends TemplateActivity {

    @BindView(R.id.mypkrank_center_tablayout)
    TabLayout mypkrank_center_tablayout;
    @BindView(R.id.mypkrank_center_viewpager)
    NoScrollViewPager mypkrank_center_viewpager;
    /**
     * tabs and pagers are parallel lists: index 0 is the overall ranking and index 1 the category
     * ranking.
     */
    List<String> tabs;
    List<Fragment> pagers;
    FragmentAdapter fragmentAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_pk_rank;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.pk_rank_title));
        tabs = new ArrayList<>();
        tabs.add(getResources().getString(R.string.pk_rank_total));
        tabs.add(getResources().getString(R.string.cate_rank));
        pagers = new ArrayList<>();

        FragmentMyPKRank fragmentMyPKRank = new FragmentMyPKRank();
        Bundle rank = new Bundle();
        // setArguments must be called before the fragment is attached, so it is done before the
        // fragment reaches the adapter.
        rank.putInt("type", 1);
        fragmentMyPKRank.setArguments(rank);
        pagers.add(fragmentMyPKRank);

        FragmentMyPkCategory fragmentMyPkCategory = new FragmentMyPkCategory();
        Bundle category = new Bundle();
        category.putInt("type", 2);
        fragmentMyPkCategory.setArguments(category);
        pagers.add(fragmentMyPkCategory);
    }

    @Override
    protected void initData() {
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), activity, tabs, pagers);
        mypkrank_center_viewpager.setAdapter(fragmentAdapter);
        mypkrank_center_tablayout.setupWithViewPager(mypkrank_center_viewpager);
        // Opens on the overall ranking tab.
        mypkrank_center_viewpager.setCurrentItem(0);
    }

    @Override
    protected void initAction() {

    }
}
