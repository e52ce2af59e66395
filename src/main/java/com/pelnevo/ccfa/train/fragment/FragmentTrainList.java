/*
 * Shows a paged list of trainings, filtered by a mode integer that arrives in the fragment
 * arguments. initData reads the arguments, builds the adapter over dataList and requests the first
 * page. initAction relies on that adapter to attach item clicks and the pull-to-refresh and
 * load-more handlers, so it must run after initData. Every fetch goes through getData, which posts
 * a delayed request and parses the JSON reply with Gson. The reply either replaces dataList or is
 * appended to it. dataList is the same list instance the adapter holds, so it is only changed in
 * place and then followed by notifyDataSetChanged.
 */
package com.pelnevo.ccfa.train.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.activity.TrainApplyActivity;
import com.pelnevo.ccfa.train.activity.TrainDetailActivity;
import com.pelnevo.ccfa.train.adapter.TrainListAdapter;
import com.pelnevo.ccfa.train.bean.TrainListBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTrainList extends TemplateFragment {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Sent as trainingStatus on every request, and it also picks the click target. With 0,
     * TrainApplyActivity gets the item's own status. With 1, TrainDetailActivity is opened. Any
     * other value opens TrainApplyActivity with status 3.
     */
    private int mode;
    /**
     * Shared by reference with trainListAdapter, so it is emptied with removeAll rather than
     * reassigned.
     */
    private List<TrainListBean.DataListBean> dataList = new ArrayList<>();
    private TrainListAdapter trainListAdapter;
    /**
     * Overwritten with the time field of every parsed reply, whatever its result code.
     */
    private long systime;
    /**
     * Passed on as the saveData flag when mode is 1.
     */
    private boolean isFromMy = false;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pull and load-more setup from the base class runs only when the view was actually bound.
        if (pullLoadMoreRecyclerView != null)
            initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        // Any exception in this block, for example from absent arguments, is caught silently, and
        // the rest of the setup is skipped.
        try {
            mode = getArguments().getInt("Mode");
            isFromMy = getArguments().getBoolean("isFromMy");
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // The adapter gets one third of the display width, for example 1080 px gives 360.
            int width = (wm.getDefaultDisplay().getWidth()) / 3;
            trainListAdapter = new TrainListAdapter(activity, R.layout.item_train_list, dataList, width);
            trainListAdapter.setStatus(mode);
            pullLoadMoreRecyclerView.setAdapter(trainListAdapter);
            // Load-more is enabled from the start, unlike FragmentTrainTest, which starts with it
            // off.
            pullLoadMoreRecyclerView.setHasMore(true);
            // mtype 0 makes the reply replace the list and stop the refresh spinner.
            getData(0);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void initAction() {
        trainListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores clicks on positions the list no longer holds, for
                // example during a refresh.
                if (dataList.size() > 0 && position < dataList.size()) {
                    TrainListBean.DataListBean dataListBean = dataList.get(position);
                    if (mode == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("trainingId", dataListBean.getTrainingId());
                        bundle.putString("title", dataListBean.getTrainingTitle());
                        bundle.putInt("trainingstatus", dataListBean.getTrainingStatus());
                        startToActivity(TrainApplyActivity.class, bundle);
                    } else if (mode == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("trainingId", dataListBean.getTrainingId());
                        bundle.putString("title", dataListBean.getTrainingTitle());
                        // saveData is true only when the list was opened with isFromMy set.
                        if (isFromMy) {
                            bundle.putBoolean("saveData", true);
                        } else {
                            bundle.putBoolean("saveData", false);
                        }
                        startToActivity(TrainDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("trainingId", dataListBean.getTrainingId());
                        bundle.putString("title", dataListBean.getTrainingTitle());
                        // For modes other than 0 and 1, the status is fixed at 3 instead of being
                        // taken from the item.
                        bundle.putInt("trainingstatus", 3);
                        startToActivity(TrainApplyActivity.class, bundle);
                    }
                }
            }
        });
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // setRefresh sets pageIndex to 1 again, clears the list and shows the spinner
                // before the replace-mode fetch.
                pageIndex = 1;
                setRefresh();
                getData(0);
            }
            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request is made, and a failed request steps it
                // back, so that page is asked for again on the next load.
                pageIndex++;
                // mtype 1 appends the reply to the current list.
                getData(1);
            }
        });
    }

    private void setRefresh() {
        // removeAll on itself empties the list in place, keeping the instance the adapter renders.
        dataList.removeAll(dataList);
        trainListAdapter.notifyDataSetChanged();
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        // The spinner shown here is turned off by a successful mtype 0 reply.
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * mtype 0 replaces the list and 1 appends to it. The request is built when the Runnable runs
     * after refreshTime, so it uses pageIndex as it stands at that moment, not at the call.
     */
    private void getData(final int mtype) {
        Log.e("@@@", "mode:" + String.valueOf(mode));
        // new Handler() binds to the calling thread's Looper, so getData must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingStatus", String.valueOf(mode));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.traininglist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TrainListBean>() {
                        }.getType();
                        TrainListBean trainListBean = gson.fromJson(object.toString(), type);
                        systime = trainListBean.getTime();
                        // The list changes only when result is 1 and dataList is non-null. In
                        // every other case it stays as it was, but setPullLoadMoreCompleted still
                        // ends the loading state.
                        if (trainListBean.getResult() == 1 && trainListBean.getDataList() != null) {
                            if (mtype == 0) {
                                // The spinner is turned off only in replace mode; the load-more
                                // footer is ended by setPullLoadMoreCompleted below.
                                pullLoadMoreRecyclerView.setRefreshing(false);
                                dataList.removeAll(dataList);
                            }
                            dataList.addAll(trainListBean.getDataList());
                            trainListAdapter.notifyDataSetChanged();
                        }
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        // Only a failed load-more above page 1 steps back. For example, a failing
                        // request for page 3 leaves pageIndex at 2, so the next load-more asks for
                        // page 3 again.
                        if (mtype == 1 && pageIndex > 1) {
                            pageIndex--;
                        }
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Lets callers outside the fragment reach the bound list view, for example to drive a refresh.
     */
    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }

}
