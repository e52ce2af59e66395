/*
 * Lists the exams of one training, using the trainingId from the arguments, with pull-to-refresh
 * and load-more paging. A tap is routed by the item's examStatus. Status 1 requests a pre-exam
 * notice, which comes back to the IsCanExamTest handler. A successful reply opens a GoingPopWindow
 * whose go callback launches ExamDetail. Status 3 opens the score screen, and other known statuses
 * only show a toast. The exam id and title are stored in fields when the notice is requested,
 * because intoExam reads them later from the pop-up callback. getData uses mtype 0 (first load)
 * and 1 (refresh) to replace the list, and 2 (load-more) to append to it.
 */
package com.pelnevo.ccfa.train.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.exam.GoingPopWindow;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.exam.activity.CenterExamScore;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainTestAdapter;
import com.pelnevo.ccfa.train.bean.TrainTestBean;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTrainTest extends TemplateFragment {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Sent as trainingId with every list request; Bundle.getInt gives 0 if the argument is absent.
     */
    private int trainingId;
    private List<TrainTestBean.DataListBean> dataList = new ArrayList<>();
    private TrainTestAdapter trainTestAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    protected void initCenter(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
        // Load-more starts disabled here; setRefresh turns it on after the first pull-to-refresh.
        pullLoadMoreRecyclerView.setHasMore(false);
    }

    @Override
    protected void initData() {
        trainingId = getArguments().getInt("trainingId");
        trainTestAdapter = new TrainTestAdapter(activity, R.layout.item_train_zxks, dataList);
        pullLoadMoreRecyclerView.setAdapter(trainTestAdapter);//记得绑定
        // mtype 0 replaces the list with the first page.
        getData(0);
    }

    @Override
    protected void initAction() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                setRefresh();
                // mtype 1 also replaces the list, after setRefresh has already cleared it.
                getData(1);
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed or empty load-more steps it
                // back in getData.
                pageIndex++;
                getData(2);
            }
        });
        trainTestAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dataList.size() > 0 && position < dataList.size()) {
                    TrainTestBean.DataListBean dataListBean = dataList.get(position);
                    // Statuses outside 0–4 match no case, so the tap does nothing.
                    switch (dataList.get(position).getExamStatus()) {
                        case 0:
                            Utils.MyToast(getString(R.string.train_toast_exam_unstart));
                            break;
                        case 1:
                            intoBeforeNotice(dataListBean);
                            break;
                        case 2:
                            Utils.MyToast(getString(R.string.train_toast_exam_timeout_checkTest));
                            break;
                        case 3:
                            intoEndExam(dataListBean);
                            break;
                        case 4:
                            Utils.MyToast(getString(R.string.train_info_endTest));
                            break;
                    }
                }
            }
        });
    }

    private void intoEndExam(TrainTestBean.DataListBean dataListBean) {
        Intent intent = new Intent();
        intent.putExtra("examId", dataListBean.getExamId());
        intent.putExtra("title",dataListBean.getExamTitle());
        // isFromTrain 3 is passed with both the score screen and the exam screen.
        intent.putExtra("isFromTrain", 3);
        intent.setClass(getActivity(), CenterExamScore.class);
        startActivity(intent);
    }

    /**
     * 考前公告弹框
     */
    private GoingPopWindow mGoingPopWindow;
    /**
     * 做题加载框
     */
    private LoadingProgressDialog mLoadingProgressDialog;
    /**
     * Written by intoBeforeNotice and read by intoExam after the pop-up's go(); a newer tap before
     * that overwrites them.
     */
    private int mExamId;
    private String mTitle;

    /**
     * The dialog is dismissed and released only while the activity is not finishing. If it is
     * finishing, the reference is kept; if dismiss throws, the reference is simply dropped.
     */
    private void stopProgressDialog() {
        if (null != mLoadingProgressDialog) {
            try {
                if (!getActivity().isFinishing()) {
                    mLoadingProgressDialog.dismiss();
                    mLoadingProgressDialog = null;
                }
            }catch (Exception e) {
                mLoadingProgressDialog = null;
            }
        }
    }

    /**
     * Creates the non-cancelable dialog once and reuses it on later calls. It is not shown if the
     * activity is finishing, and an exception from show drops the dialog so the next call builds a
     * fresh one.
     */
    private void startProgressDialog() {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = LoadingProgressDialog.createDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.exam_progressing));
            mLoadingProgressDialog.setCancelable(false);
        }
        try {
            if (!getActivity().isFinishing())
                mLoadingProgressDialog.show();
        }catch (Exception e) {
            mLoadingProgressDialog = null;
        }
    }

    /**
     * Builds the notice pop-up with a go() callback and anchors it to the bottom centre of the
     * list view. It then dims the window to 0.3 alpha, and the dismiss listener set below restores
     * full opacity.
     */
    private void showGoInExam(final BeforeExamListBean beforeExamListBean) {
        mGoingPopWindow = new GoingPopWindow(getContext(), beforeExamListBean, new GoingPopWindow.ExamBack() {

            @Override
            public void go() {
                // Reading element 0 relies on the handler having checked that the list is
                // non-empty. With zero or fewer remaining test times, the pop-up closes without
                // opening the exam.
                if (beforeExamListBean.getDataList().get(0).getTestTimes() <= 0) {
                    Utils.MyToast(R.string.exam_times_isGone);
                    mGoingPopWindow.dismiss();
                } else {
                    mGoingPopWindow.dismiss();
                    intoExam();
                }
            }

        },1);
        mGoingPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mGoingPopWindow.showAtLocation((View) getActivity().findViewById(R.id.pullLoadMoreRecyclerView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.3f);

        //添加pop窗口关闭事件
        mGoingPopWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * 进入考前提示
     */
    InternetHandler IsCanExamTest = new InternetHandler() {
        // what 1 carries a BeforeExamListBean in obj, and what 0 means the request failed. The
        // progress dialog is stopped in both cases; any other value is ignored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    BeforeExamListBean beforeExamListBean = (BeforeExamListBean) msg.obj;
                    // The pop-up opens only when result is 1 and the list has entries; otherwise
                    // the server's msg is shown as a toast.
                    if (beforeExamListBean.getResult() == 1 && beforeExamListBean.getDataList().size() > 0) {
                        showGoInExam(beforeExamListBean);
                    } else {
                        Utils.MyToast(beforeExamListBean.getMsg());
                    }
                    break;
                case 0:
                    Utils.MyToast(getString(R.string.exam_loading_failue));
                    stopProgressDialog();
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog before the request; IsCanExamTest stops it on success or failure.
     * The token sent with the request is read from preferences under "token".
     */
    private void intoBeforeNotice(TrainTestBean.DataListBean dataListBean) {
        mExamId = dataListBean.getExamId();
        mTitle = dataListBean.getExamTitle();
        startProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("examId", mExamId + "");
        InternetUtils.isCanExam(RequestUrl.exambeforeNotice, IsCanExamTest, map, RequestUrl.access_token, PreferenceUtils.getPrefString(getActivity(), "token", ""));

    }

    /**
     * Paired with backgroundAlpha(0.3f) in showGoInExam, so the dimming is undone whenever the
     * pop-up is dismissed, including from go().
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //设置屏幕透明度恢复
            backgroundAlpha(1f);

        }

    }

    /**
     * 设置activity的透明度
     *
     * @param bgAlpah 透明度
     */
    private void backgroundAlpha(float bgAlpah) {
        // Reads the current window attributes, changes only alpha and writes them back, so the
        // other attributes keep their values.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpah;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Uses the exam id and title stored by intoBeforeNotice and allows submitting the exam.
     */
    private void intoExam() {
        Intent intent = new Intent();
        intent.putExtra("examId", mExamId);
        intent.putExtra("title",mTitle);
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("isFromTrain", 3);
        intent.setClass(getContext(), ExamDetail.class);
        startActivity(intent);
    }

    /**
     * Clears the list in place, so the adapter keeps the same instance, and resets maxPage and
     * pageIndex. It also re-enables load-more, which initCenter had turned off, and shows the
     * refresh spinner.
     */
    public void setRefresh() {
        if (dataList != null)
            dataList.clear();
        trainTestAdapter.notifyDataSetChanged();
        maxPage = 0;
        pageIndex = 1;
        pullLoadMoreRecyclerView.setHasMore(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    /**
     * The request is posted after refreshTime on the calling thread's Looper. pageIndex is read
     * when the Runnable runs.
     */
    public void getData(final int mtype) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId", String.valueOf(trainingId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.traininghomeExamlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Log.e("@@@", "培训考试：" + object.toString());
                            Gson gson = new Gson();
                            Type type = new TypeToken<TrainTestBean>() {
                            }.getType();
                            TrainTestBean trainTestBean = gson.fromJson(object.toString(), type);
                            if (trainTestBean.getResult() == 1 && trainTestBean.getDataList() != null) {
                                // Only mtype 2 (load-more) appends; 0 and 1 empty the list first
                                // and then add the reply.
                                if(mtype!=0&&mtype!=1){
                                    dataList.addAll(trainTestBean.getDataList());
                                }else {
                                    dataList.removeAll(dataList);
                                    dataList.addAll(trainTestBean.getDataList());
                                }
                                trainTestAdapter.notifyDataSetChanged();
                            } else if (mtype == 2 && pageIndex > 1)
                                pageIndex--;
                            if (pullLoadMoreRecyclerView != null)
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        } catch (Exception ex) {
                            // A parse failure is handled like an empty load-more reply: the page
                            // steps back, and the loading state is ended.
                            if (mtype == 2 && pageIndex > 1)
                                pageIndex--;
                            if (pullLoadMoreRecyclerView != null)
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    public void postError() {
                        // Unlike the success path, this steps back for any mtype while pageIndex
                        // is above 1, and it also clears the refresh spinner explicitly.
                        if (pageIndex > 1)
                            pageIndex--;
                        if (pullLoadMoreRecyclerView != null) {
                            pullLoadMoreRecyclerView.setRefreshing(false);
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Lets callers outside the fragment reach the bound list view.
     */
    public PullLoadMoreRecyclerView getPullLoadMoreRecyclerView() {
        return pullLoadMoreRecyclerView;
    }
}
