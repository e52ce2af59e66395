/*
 * Sets up a knowledge list screen with a back icon and a right toolbar icon, and its rows come
 * from a local list of empty strings instead of from a request. Initial data puts eleven entries
 * in the list. A refresh replaces them with three, and each load-more appends six.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyKnowledgeActivity extends TemplateActivity {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.listview)
    PullLoadMoreRecyclerView listview;
    MyKnowledgeListAdapter adapter;
    /**
     * Every entry is an empty string, so only the number of rows changes between refreshes and
     * load-mores.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_knowledge;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Sets the title directly instead of through initToolBar, which the credits and points
        // screens use.
        toolbarTitle.setText("我的知识");
        initPullLoadMoreRecyclerView(listview);
        listview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        // Starts with eleven entries. A refresh then drops the count to 3, and two load-mores
        // bring it to 3 + 6 + 6 = 15.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        listview.setAdapter(adapter);
        listview.setHasMore(true);
    }

    @Override
    protected void initAction() {
        // The back icon ends this activity, which returns to the screen that launched it.
        initToolBarLeft(R.mipmap.icon_back, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        initToolBarRight(R.mipmap.ads_down, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the list to three entries instead of leaving it empty.
                list.clear();
                list.add("");
                list.add("");
                list.add("");
                listview.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // Load-more first stops any refresh spinner, then grows the list by six entries.
                listview.setRefreshing(false);
                list.add("");
                list.add("");
                list.add("");
                list.add("");
                list.add("");
                list.add("");
                listview.setPullLoadMoreCompleted();

            }
        });
    }
}
