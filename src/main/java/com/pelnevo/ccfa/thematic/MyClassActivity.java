/*
 * Shows the classes the user manages in two swipeable tabs. initCenter sets the toolbar title.
 * initData builds one FragmentClassMyList per status value, passes the value through the
 * fragment's arguments, and gives the fragments and tab titles to a FragmentAdapter that both the
 * ViewPager and the TabLayout then use. initData reads the bound views, so view binding must
 * already have run when it is called.
 */
package com.pelnevo.ccfa.thematic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "My classes" for a class teacher: the classes I manage, one tab per class status (1 running,
 * 2 ended), each a FragmentClassMyList; a tap there opens the class management screen.
 */
public class MyClassActivity extends TemplateActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragmentList;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.my_class));
    }

    @Override
    protected void initData() {
        // The titles follow the order of the classStatus values below.
        String[] tabs = getResources().getStringArray(R.array.tab_my_class);
        int[] classStatus = {1, 2};
        fragmentList = new ArrayList<>();
        for (int status : classStatus) {
            Bundle b = new Bundle();
            // The fragment receives its status only through this argument, so this key must match
            // the one the fragment reads.
            b.putInt("classStatus", status);
            FragmentClassMyList fragment = new FragmentClassMyList();
            fragment.setArguments(b);
            fragmentList.add(fragment);
        }
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabs));
        // With two pages, a limit of 1 keeps both fragments alive, so switching tabs never
        // rebuilds a list.
        viewpager.setOffscreenPageLimit(1);
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initAction() {

    }
}
