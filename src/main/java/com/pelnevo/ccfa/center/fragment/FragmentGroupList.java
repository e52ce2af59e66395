/*
 * Lists the members of a group in a recycler view with pull-to-refresh and load-more. initData
 * creates the adapter over dataList and fetches page 1; refresh restarts at page 1 and load-more
 * advances pageIndex, and both go through getData. getData waits refreshTime, requests the page
 * for the group id in the activity's intent extras, and appends the rows on success. When a later
 * page fails, it steps pageIndex back so the next load-more retries that page.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.GroupListAdapter;
import com.pelnevo.ccfa.center.bean.GrouMemberBean;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子成员列表界面Fragment
 */
public class FragmentGroupList extends TemplateFragment {

    @BindView(R.id.group_list_view)
    PullLoadMoreRecyclerView groupListView;
    GroupListAdapter groupListAdapter;
    /**
     * Backing list of the adapter; pages are appended to it, and refresh empties it before
     * refetching.
     */
    List<GrouMemberBean.DataListBean> dataList = new ArrayList<>();

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(groupListView);
        // Marks the view idle before the first request; each response handler below marks it idle
        // again.
        groupListView.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        groupListAdapter = new GroupListAdapter(activity, R.layout.item_group_view, dataList);
        groupListView.setAdapter(groupListAdapter);
        getData();
    }

    @Override
    protected void initAction() {
        groupListView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // removeAll on the list itself empties it; rows reappear when page 1 arrives.
                dataList.removeAll(dataList);
                getData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
            }
        });
    }

    private void getData() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("groupId", String.valueOf(activity.getIntent().getExtras().getInt("groupId")));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterGrouMemberList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // This is set before parsing so that a false left by an earlier
                            // unparsable reply does not keep load-more off once a reply arrives.
                            groupListView.setHasMore(true);
                            Gson gson = new Gson();
                            Type type = new TypeToken<GrouMemberBean>() {
                            }.getType();
                            GrouMemberBean gmb = gson.fromJson(object.toString(), type);
                            if (gmb.getResult() == 1) {
                                dataList.addAll(gmb.getDataList());
                                groupListAdapter.notifyDataSetChanged();
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }
                            // Skipped when parsing throws; the catch block ends the load-more
                            // spinner on that path.
                            groupListView.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            // An unparsable reply turns load-more off until a later response turns
                            // it on, and pageIndex is not stepped back on this path.
                            groupListView.setHasMore(false);
                            groupListView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        // A network failure follows the same step-back rule as a result other than
                        // 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        groupListView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }
}
