/*
 * Shows a paged list of questions of one type, where the type comes from the "wenwenType"
 * argument, and opens a detail screen when a row is tapped. initData builds the adapter over
 * wenWendataList, attaches the load-more footer and starts the first load. initAction wires
 * pull-to-refresh to reload page 1 and scrolling to the bottom to request the next page. getData
 * sends one delayed request whose callback replaces the list for page 1, appends for later pages,
 * and steps pageIndex back when a later page is empty or fails. pageIndex, pageSize and
 * refreshTime are inherited from TemplateFragment, so every path here shares them.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.activity.WenwenDetailActivity;
import com.pelnevo.ccfa.wenwen.adapter.WenwenSearchAdapter;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;
import com.pelnevo.mlearning.app.PulltoRefresh;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentWenwenList extends TemplateFragment {
    @BindView(R.id.pullLoadMoreRecyclerView)
    ListView pullLoadMoreRecyclerView;
    private WenwenSearchAdapter wenwenListAdapter;
    /**
     * The adapter holds this same list, so the changes made in the response callback show up after
     * notifyDataSetChanged, and item clicks index into it by position.
     */
    private List<WenwenSearchListBean.SearchResultListBean> wenWendataList = new ArrayList<>();
    /**
     * Holds the most recently parsed response and is overwritten by each reply.
     */
    WenwenSearchListBean wenwenListBean;
    @BindView(R.id.course_pull_to_refresh)
    PulltoRefresh course_pull_to_refresh;
    /**
     * Sent as the "type" request parameter; getInt yields 0 when the argument key is absent, and a
     * fragment created without arguments fails here on a null Bundle.
     */
    private int wenwenType;
    /**
     * Created once by getFooterView, so the instance added to the list is the same one later shown
     * on scroll.
     */
    private LoadMore footer;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_wenwen_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    private boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;

        } else {
            isVisible = false;
        }
    }

    @Override
    protected void initData() {
        wenwenType = getArguments().getInt("wenwenType");


        wenwenListAdapter = new WenwenSearchAdapter(activity, wenWendataList);
        wenwenListAdapter.setTime(new Date().getTime());
        // The footer is added before setAdapter, which older ListView versions require, and stays
        // hidden until the user scrolls to the bottom.
        pullLoadMoreRecyclerView.addFooterView(getFooterView());
        getFooterView().setVisibility(View.GONE);
        pullLoadMoreRecyclerView.setAdapter(wenwenListAdapter);
        pullLoadMoreRecyclerView.setFooterDividersEnabled(false);
        getData();
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row sits past the end of the data list
                if (position < wenWendataList.size()) {
                    WenwenSearchListBean.SearchResultListBean wenWenBean = wenWendataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("questionId", wenWenBean.getQuestionId());
                    bundle.putInt("fromWhere", 2);
                    Intent it = new Intent(activity, WenwenDetailActivity.class);
                    it.putExtras(bundle);
                    // Request code 32 is the one onActivityResult checks before reloading the
                    // list.
                    startActivityForResult(it, 32);
                }
            }
        });
        course_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response callback clear the list instead of
                // appending.
                pageIndex = 1;
                getData();
            }
        });
        pullLoadMoreRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer row, so this fires when the footer comes into view;
                // with 20 items the count is 21 and the last visible position must be 20.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    // The page is advanced before the request, and the callback undoes this if the
                    // page comes back empty or the request fails.
                    pageIndex = pageIndex + 1;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Like pull-to-refresh, but also shows the spinner itself because no swipe started it.
     */
    public void setRefresh() {
        pageIndex = 1;
        course_pull_to_refresh.setRefreshing(true);
        getData();
    }

    /**
     * The request is posted after refreshTime on the main thread, and pageIndex is read when
     * getData is called, not when the request runs.
     */
    public void getData() {
        final int requestPage = pageIndex;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", String.valueOf(requestPage));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("name", "");
                params.put("type", String.valueOf(wenwenType));

                // The listener runs when the request finishes; updata receives the body, whose
                // string form is parsed as JSON into WenwenSearchListBean.
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<WenwenSearchListBean>() {
                        }.getType();
                        wenwenListBean = gson.fromJson(object.toString(), type);
                        String msg = wenwenListBean.getMsg();

                        if (wenwenListBean.getResult() == 1) {//返回成功
                            // An empty later page means the end was reached: the toast is shown
                            // and the page rolls back, so with pageIndex 3 empty it returns to 2
                            // and the next bottom scroll asks for 3 again.
                            if (wenwenListBean.getRecordCount() >= 1) {
                                List<WenwenSearchListBean.SearchResultListBean> dataList = wenwenListBean.getDataList();
                                // Only a first-page response clears the list, so a refresh
                                // replaces rows rather than duplicating them.
                                if (pageIndex == 1) {
                                    wenWendataList.clear();
                                }
                                wenWendataList.addAll(dataList);
                                wenwenListAdapter.setTime(wenwenListBean.getTime());
                                wenwenListAdapter.notifyDataSetChanged();
                            } else if (pageIndex != 1) {
                                SystemUtil.showToast(activity, getResources().getString(R.string.load_more_nomore));
                                pageIndex = pageIndex - 1;
                            }
                        } else {
                            SystemUtil.showToast(activity, msg);
                        }
                        // Runs on both the success and failure branches so the refresh spinner
                        // always stops.
                        course_pull_to_refresh.setRefreshing(false);
                    }

                    @Override
                    public void postError() {
                        course_pull_to_refresh.setRefreshing(false);
                        if (pageIndex != 1) {
                            pageIndex = pageIndex - 1;
                        }

                    }
                });
                new FerrisAsyncTask(requestVo).startTask();

            }
        }, refreshTime);

    }


    /**
     * A RESULT_OK return from the detail screen reloads from page 1; any exception thrown while
     * doing so is caught and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("requestCode", "" + requestCode);
            Log.e("resultCode", "" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 32) {
                    setRefresh();
                    getData();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the footer on first use from getActivity, so the first call must come while the
     * fragment is attached.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(getActivity());
        }
        return footer;
    }
}
