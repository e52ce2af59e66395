/*
 * Shows the evaluation surveys of one training as a paged list with pull-to-refresh and load-more,
 * and opens a survey's intro screen when a started survey is tapped. initData reads the training
 * id and requests the first page, and initAction wires the gestures and item clicks. getData sends
 * trainingId, pageIndex and pageSize after a delay, parses the reply with Gson into trainEvalBean,
 * and replaces or extends dataList. The last parsed trainEvalBean is kept because its server time
 * decides in the click handler whether a survey has started.
 */
package com.pelnevo.ccfa.train.fragment;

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
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.train.adapter.TrainEvalAdapter;
import com.pelnevo.ccfa.train.bean.TrainEvalBean;
import com.pelnevo.ccfa.util.SystemUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTrainEval extends TemplateFragment {
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * This class's own page counter, starting at 1; it is the value sent with each request and the
     * one moved by refresh, load-more and failed loads.
     */
    private int pageIndex = 1;
    private TrainEvalAdapter trainEvalAdapter;
    private List<TrainEvalBean.DataListBean> dataList = new ArrayList<>();

    private int trainingId;
    /**
     * The last reply that parsed; each new reply replaces it, and the click handler reads its
     * time.
     */
    TrainEvalBean trainEvalBean;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    }

    @Override
    protected void initData() {
        trainingId = getArguments().getInt("trainingId");
        trainEvalAdapter = new TrainEvalAdapter(activity, R.layout.item_train_zxks, dataList);
        pullLoadMoreRecyclerView.setAdapter(trainEvalAdapter);
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                getData(1);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData(2);
            }
        });
        trainEvalAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks whose position lies outside the current list are ignored.
                if (dataList.size() > 0 && position < dataList.size()) {
                    // 已到开始时间才能进入问卷
                    if(trainEvalBean.getTime()>=dataList.get(position).getStartTime()){
                        // Both the reply time and the start time come from the server, so the
                        // device clock plays no part; a started survey passes its id, title and
                        // the user's status on to the intro screen.
                        int surveyId = dataList.get(position).getSurveyId();
                        String title = dataList.get(position).getSurveyTitle();
                        int paperState = dataList.get(position).getSurveyUserStatus();
                        intoBeforeSurvery(surveyId,title,paperState);
                    }else{
                        SystemUtil.showToast(activity,activity.getResources().getString(R.string.survery_unstart));
                    }
                }
            }
        });
    }

    /**
     * Opens SurveryBeforeActivity with the survey id under "researchId", its title, and the user's
     * status under "paperState".
     */
    private void intoBeforeSurvery(int surveryId, String title, int paperState) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("researchId", surveryId);
        intent.putExtra("paperState", paperState);
        intent.setClass(activity, SurveryBeforeActivity.class);
        startActivity(intent);
    }

    private void intoSurvery(int surveryId, String title, int paperState) {
        Intent intent = new Intent();
        intent.putExtra("researchId", surveryId);
        intent.putExtra("title", title);
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("paperState", paperState);
        intent.setClass(getContext(), SurveryExam.class);
        startActivity(intent);
    }

    /**
     * Empties the list and redraws it, resets maxPage to 0 and this class's page counter to 1, and
     * re-enables load-more while showing the refresh spinner.
     */
    public void setRefresh(){
        if(dataList!=null){
            dataList.clear();
            trainEvalAdapter.notifyDataSetChanged();
        }
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    public void getData(final int mtype) {
        // The request runs after refreshTime milliseconds, and pageIndex is read only then, so it
        // reflects any change made before the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId",String.valueOf(trainingId));
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("pageSize",String.valueOf(pageSize));

                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingevaluationlist, params,
                        new FerrisTaskListener() {
                            @Override
                            public void updata(Object object) {
                                try {
                                    //解析数据
                                    Log.e("@@@","培训评估："+object.toString());
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<TrainEvalBean>() {}.getType();
                                    // A malformed reply makes Gson throw before the assignment, so
                                    // trainEvalBean keeps the previous reply.
                                    trainEvalBean = gson.fromJson(object.toString(),type);
                                    // Unlike the course list, success here depends only on a
                                    // non-empty list, with no result code checked.
                                    if(trainEvalBean.getDataList()!=null&&trainEvalBean.getDataList().size()>0){
                                        // mtype 0 and 1 replace the list with the new page; mtype
                                        // 2 appends it.
                                        if (mtype==0||mtype == 1) {
                                            dataList.removeAll(dataList);
                                            dataList.addAll(trainEvalBean.getDataList());
                                        } else {
                                            dataList.addAll(trainEvalBean.getDataList());
                                        }
                                        // setData receives the same list object that was just
                                        // changed, before the redraw.
                                        trainEvalAdapter.setData(dataList);
                                        trainEvalAdapter.notifyDataSetChanged();
                                    }else{
                                        // An empty or missing page steps the counter back: a
                                        // load-more from 3 to 4 that returns nothing goes back to
                                        // 3, so the next load-more asks for page 4 again.
                                        pageIndex--;
                                    }
                                } catch (Exception e) {
                                    // A parse error rolls back only a load-more, leaving a refresh
                                    // on page 1.
                                    if (mtype == 2 && pageIndex > 1) {
                                        pageIndex--;
                                    }
                                }
                                // The loading indicator is completed on every reply, whether or
                                // not the page was usable.
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }

                            @Override
                            public void postError() {
                                // A failed request rolls back any page above 1, whatever the
                                // mtype.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }
                        });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }
}
