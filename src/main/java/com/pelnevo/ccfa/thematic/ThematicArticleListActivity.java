/*
 * Shows the thematic paper list as a single FragmentThematicArticle page inside a ViewPager.
 * initData passes the fragment a Mode of 3 together with the themeId and paperStemId from the
 * launching intent, each 0 when absent.
 */
package com.pelnevo.ccfa.thematic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThematicArticleListActivity extends TemplateActivity {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragmentList;
    FragmentThematicArticle fragmentThematicArticle;


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_article_list;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        this.initToolBar(getString(R.string.thematic_article));
    }

    @Override
    protected void initData() {
        // The fragment reads its settings from this Bundle, and setArguments has to happen before
        // the fragment is attached, so it is called before the fragment joins the adapter's list.
        fragmentList = new ArrayList<Fragment>();
        Bundle b = new Bundle();
        b.putInt("Mode", 3);
        b.putLong("themeId",getIntent().getLongExtra("themeId", 0));
        b.putLong("paperStemId",getIntent().getLongExtra("paperStemId", 0));
        fragmentThematicArticle = new FragmentThematicArticle();
        fragmentThematicArticle.setArguments(b);
        fragmentList.add(fragmentThematicArticle);
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, null));
        // With only one page in the list, this limit of 3 has effect only if more fragments are
        // added.
        viewpager.setOffscreenPageLimit(3);

    }

    @Override
    protected void initAction() {

    }
}
