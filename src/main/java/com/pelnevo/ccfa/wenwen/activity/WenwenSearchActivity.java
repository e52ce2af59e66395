/*
 * Search screen for questions that lists paged results. initCenter sets up the pull/load-more list
 * and starts a first fetch. initData builds the adapter over searchBeanList, and initAction wires
 * refresh, load more, the search button and item taps. Every trigger ends in getData, which sends
 * pageIndex, pageSize, name and type after a delay and appends parsed rows to the shared list.
 * requestSeq ties each delayed request and its reply to the call that made it. adapter must exist
 * before initAction registers its item listener.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.WenwenSearchAdapter;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文问搜索详情
 *
 */

public class WenwenSearchActivity extends TemplateActivity {

    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.lyt_search)
    LinearLayout lytSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wenwenReplyPullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView wenwenReplyPullLoadMoreRecyclerView;
    WenwenSearchAdapter adapter;
    /**
     * Shared with the adapter: setRefresh clears it, replies append to it, and onItemClick indexes
     * it by position.
     */
    List<WenwenSearchListBean.SearchResultListBean> searchBeanList = new ArrayList<>();
    WenwenSearchListBean wenwenSearchListBean;
    /**
     * Stays empty until the search button is tapped, so fetches before that send an empty name.
     */
    private String name = "";
    /**
     * Sent as the type parameter; nothing here changes it from 0.
     */
    private int type = 0;
    /**
     * Raised by each getData call. Each call keeps its own value to check later whether it is
     * still the latest.
     */
    private int requestSeq = 0;

    @Override
    protected int centerLayoutId() {

        return R.layout.activity_wenwen_search;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("");
        initPullLoadMoreRecyclerView(wenwenReplyPullLoadMoreRecyclerView);
        // Load more is enabled before the first fetch so the user can page past the first results.
        wenwenReplyPullLoadMoreRecyclerView.setHasMore(true);//可以上拉加载
        getData();
    }

    @Override
    protected void initData() {
        // Built on searchBeanList itself, so appends to that list show after notifyDataSetChanged.
        this.adapter = new WenwenSearchAdapter(this.activity, R.layout.item_wenwen_list, searchBeanList);
        this.wenwenReplyPullLoadMoreRecyclerView.setAdapter(this.adapter);
        tvSearch.clearFocus();
    }

    @Override
    protected void initAction() {

        wenwenReplyPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 1 with an empty list and the current name.
                setRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                // Only advances the page. The reply either appends rows or, if the page is empty,
                // steps the page back.
                pageIndex++;
                getData();
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is read only on a tap and trimmed. Text typed without tapping is not
                // used, but later refreshes reuse the last tapped query.
                name = tvSearch.getText().toString().trim();
                setRefresh();
                getData();
            }
        });

        initToolBarLeft(R.mipmap.icon_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position maps straight into searchBeanList because the adapter was built on that
                // list.
                WenwenSearchListBean.SearchResultListBean wenWenBean = searchBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("questionId", wenWenBean.getQuestionId());
                bundle.putInt("fromWhere", 3);
                startToActivity(WenwenDetailActivity.class, bundle);

            }
        });

    }

    /**
     * Resets paging to page 1 and shows the spinner. Every caller follows this with getData, whose
     * reply or error stops the spinner.
     */
    private void setRefresh() {
        searchBeanList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        wenwenReplyPullLoadMoreRecyclerView.setHasMore(true);
        wenwenReplyPullLoadMoreRecyclerView.setRefreshing(true);
    }


    /**
     * The request is posted after refreshTime; only the most recent call sends its request and
     * applies its response to searchBeanList.
     */
    private void getData() {
        final int seq = ++requestSeq;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer call has already raised requestSeq, so this delayed request is dropped.
                // For example, after the first fetch (seq 1), two quick search taps give seq 2 and
                // 3, and only seq 3 sends.
                if (seq != requestSeq) return;
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", name);
                params.put("type", String.valueOf(type));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        // The same check on the reply keeps rows from an older query out of a list
                        // that setRefresh has already cleared for a new one.
                        if (seq != requestSeq) return;
                        Gson gson = new Gson();
                        Type listtype = new TypeToken<WenwenSearchListBean>() {
                        }.getType();
                        wenwenSearchListBean = gson.fromJson(object.toString(), listtype);
                        String msg = wenwenSearchListBean.getMsg();
                        // Result 1 counts as success. Any other value only shows the server's msg
                        // and leaves the list and pageIndex unchanged.
                        if (wenwenSearchListBean.getResult() == 1) {
                            // Rows are appended, so pages build up in the list in the order their
                            // replies arrive.
                            if (wenwenSearchListBean.getRecordCount() >= 1) {
                                List<WenwenSearchListBean.SearchResultListBean> dataList = wenwenSearchListBean.getDataList();
                                searchBeanList.addAll(dataList);
                                adapter.setName(name);
                                adapter.notifyDataSetChanged();

                            } else if (pageIndex == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                SystemUtil.showToast(activity, getResources().getString(R.string.load_more_nomore));
                                --pageIndex;
                            }
                        } else
                            SystemUtil.showToast(activity, msg);

                        // Runs after each non-stale reply, whatever its result, so the pull or
                        // load spinner stops.
                        wenwenReplyPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

                    }

                    @Override
                    public void postError() {
                        // On failure the spinner is stopped and a page advanced by load more is
                        // stepped back.
                        if (seq == requestSeq && pageIndex > 1) {
                            pageIndex--;
                        }
                        wenwenReplyPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }


}
