/*
 * Shows the user's learning groups as a paged, pull-to-refresh list, and a tapped row opens
 * CenterGroupDetailsActivity with that group's id and name. initData builds the adapter over a
 * list created with the field and loads the first page. The refresh and load-more callbacks change
 * the shared pageIndex and call getData, which appends each successful page to the same list.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.activity.CenterGroupDetailsActivity;
import com.pelnevo.ccfa.center.adapter.MyGroupListAdapter;
import com.pelnevo.ccfa.center.bean.GroupListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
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
 * 我的群组
 */
public class FragmentMygroup extends TemplateFragment {

    @BindView(R.id.mygroup_listview)
    PullLoadMoreRecyclerView mygroupListview;

    MyGroupListAdapter myGroupListAdapter;
    /**
     * Created with the fragment, so the adapter and the refresh and click handlers never see a
     * null list.
     */
    List<GroupListBean.DataListBean> dataList = new ArrayList<>();

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_mygroup;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(mygroupListview);
        mygroupListview.setPullLoadMoreCompleted();

    }

    @Override
    protected void initData() {
        myGroupListAdapter = new MyGroupListAdapter(activity, R.layout.item_mygroup, dataList);
        mygroupListview.setAdapter(myGroupListAdapter);

        // Loads whatever page pageIndex holds when initData runs.
        getData();
    }

    @Override
    protected void initAction() {

        mygroupListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Removing the list from itself empties it. The adapter is notified before the
                // request so old rows disappear while the new page loads.
                dataList.removeAll(dataList);
                myGroupListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
            }
        });


        myGroupListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty list or a position at or past its end is ignored, so a tap never
                // indexes beyond dataList.
                if (dataList.size()<=0){
                    return;
                }
                if (position < dataList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("groupId", dataList.get(position).getGroupId());
                    intent.putExtra("title", dataList.get(position).getGroupName());
                    intent.setClass(getContext(), CenterGroupDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * 分页获取我的群组列表
     */
    private void getData() {


        // The request runs after a delay of refreshTime, posted to the handler of the thread that
        // called getData.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity,1, RequestUrl.personalcenterMyLearnGroup,params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try{
                            // Each response turns load-more back on first. Only a parse failure
                            // below turns it off.
                            mygroupListview.setHasMore(true);
                            Gson gson = new Gson();
                            Type type = new TypeToken<GroupListBean>() {}.getType();
                            GroupListBean groupListBean = gson.fromJson(object.toString(), type);
                            // A result other than 1 moves pageIndex back one page (not below 1),
                            // so the next load-more retries that page.
                            if (groupListBean.getResult() == 1) {
                                dataList.addAll(groupListBean.getDataList());
                                myGroupListAdapter.notifyDataSetChanged();
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }catch (Exception e){
                            // If reading the response fails, load-more is switched off and the
                            // rows already shown are kept.
                            mygroupListview.setHasMore(false);
                        }
                        mygroupListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // A failed request steps back the page that onLoadMore advanced. Example:
                        // a failed page 3 leaves pageIndex 2, and page 1 stays 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mygroupListview.setPullLoadMoreCompleted();

                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);



    }
}
