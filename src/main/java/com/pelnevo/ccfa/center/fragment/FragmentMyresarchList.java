/*
 * Shows one paged list of the user's questionnaires, either the "in" set or the other set, picked
 * by the "key" argument. initData turns that key into paperState and builds the adapter, and
 * initAction wires pull-to-refresh, load-more and item clicks. Every load goes through getData,
 * which posts a delayed request and merges the parsed reply into dataList. onResume restarts from
 * page one each time the fragment returns to the front. pageIndex is the state the handlers share:
 * each caller sets or bumps it before getData, and the reply handlers step it back when a later
 * page fails.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyResarchListAdapter;
import com.pelnevo.ccfa.center.bean.ResarchListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问卷列表fragment
 */
public class FragmentMyresarchList extends TemplateFragment {

    @BindView(R.id.myresarch_listview)
    PullLoadMoreRecyclerView myresarchListview;
    MyResarchListAdapter myResarchListAdapter;
    List<ResarchListBean.DataListBean> dataList = null;
    String key;
    /**
     * 0 when key is "in" and 1 for any other key. It is sent as the paperState request field and
     * also handed to the adapter and to the survey screen.
     */
    int paperState;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_myresarch_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Existing rows are dropped so the new adapter starts empty; dataList is null only before
        // the first run.
        if (dataList != null) {
            dataList.clear();
        } else dataList = new ArrayList<>();
        key = getArguments().getString("key");
        // equals is called on the argument, so the fragment needs a "key" string in its arguments;
        // for example, "finish" gives paperState 1.
        if (key.equals("in")) {
            paperState = 0;
        } else paperState = 1;

        myResarchListAdapter = new MyResarchListAdapter(activity, R.layout.item_myresarch, dataList, paperState);
        myresarchListview.setAdapter(myResarchListAdapter);
        myresarchListview.setHasMore(true);
    }

    @Override
    protected void initAction() {
        myresarchListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page one and empties the rows at once, so the list shows
                // nothing until the reply arrives.
                pageIndex = 1;
                dataList.removeAll(dataList);
                myResarchListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                Log.i("lhd", "onLoadMore: ");
                // pageIndex is advanced before the request is sent; a failed load steps it back,
                // so the next load-more asks for the same page again.
                pageIndex++;
                getData();
            }
        });
        // This uses the adapter made in initData, so initData must have run before initAction.
        myResarchListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check drops clicks on a row index that no longer exists, such as
                // position 5 after a refresh left the list empty.
                if (dataList.size() > 0 && position < dataList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("title", dataList.get(position).getResearchTitle());
                    intent.putExtra("researchId", dataList.get(position).getResearchId());
                    intent.putExtra("mType",key);
                    intent.putExtra("paperState",paperState);
                    intent.setClass(activity, SurveryBeforeActivity.class);
                    // Uses request code 1. The extras carry the row's title and id plus key and
                    // paperState, so the survey screen knows which set the row came from.
                    startActivityForResult(intent,1);
                }
            }
        });

    }

    /**
     * Waits refreshTime on a new Handler and only then reads pageIndex, pageSize and paperState
     * into the request, so the page sent is the one current after the delay.
     */
    private void getData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("paperState", String.valueOf(paperState));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.questionnaireMyQuestList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Log.e("@@@", "research :"+object.toString());
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ResarchListBean>() {
                            }.getType();
                            ResarchListBean examListBean = gson.fromJson(object.toString(), type);

                            // On result 1, page one replaces the rows and later pages append. Any
                            // other result, or any exception from parsing or a missing list,
                            // undoes the page bump: a failed page 3 leaves pageIndex at 2, while
                            // page 1 is never lowered.
                            if (examListBean.getResult() == 1) {
                                if (pageIndex == 1) dataList.clear();
                                dataList.addAll(examListBean.getDataList());
                                myResarchListAdapter.notifyDataSetChanged();
                            } else if (pageIndex > 1) pageIndex--;
                        } catch (Exception e) {
                            if (pageIndex > 1) pageIndex--;
                        }
                        // Runs after every reply, whether it succeeded or not, so the pull or load
                        // indicator always stops.
                        myresarchListview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        if (pageIndex > 1) pageIndex--;
                        myresarchListview.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }
    @Override
    public void onResume() {
        super.onResume();
        getDateByTab();
    }
    /**
     * Resets to page one and empties the rows; the null checks let it run before the list or
     * adapter exists. It then reinitializes the list view and stops any running indicator before
     * loading.
     */
    public void getDateByTab(){
        pageIndex = 1;
        if (dataList != null) {
            dataList.clear();
            if (myResarchListAdapter != null) myResarchListAdapter.notifyDataSetChanged();
        }
        initPullLoadMoreRecyclerView(myresarchListview);
        myresarchListview.setPullLoadMoreCompleted();
        getData();
    }
}
