/*
 * Shows one status tab of the user's exams as a paged, pull-to-refresh list and sends a tapped row
 * to the step that fits its status. The fragment argument "key" picks a status code. That code is
 * sent with the exam list request and also chooses what a tap does. A not-started row compares its
 * stored time with its start time: it either shows a countdown popup or, once the exam has
 * started, asks the server whether it can be entered. An in-progress row goes straight to that
 * server check, whose answer arrives in IsCanExamTest and may open ExamDetail. A finished or
 * overdue row opens the score page only when scores are both published and open.
 */
package com.pelnevo.ccfa.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyExamListAdapter;
import com.pelnevo.ccfa.center.bean.ExamListBean;
import com.pelnevo.ccfa.center.exam.GoingPopWindow;
import com.pelnevo.ccfa.center.exam.UnstartPopWindow;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.exam.activity.CenterExamScore;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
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

/**
 * 培训考试
 */
public class FragmentMyexamList extends TemplateFragment {
    /**
     * Status code taken from the "key" argument, with 0 if the key matches no case. It is sent as
     * examStatus in getData and picks the branch in the item click switch, where 0 does nothing.
     */
    int mType;
    final Context mContext = getActivity();
    /**
     * Argument string that selects which exam status this tab lists.
     */
    String key;

    private long mRemainTime;
    /**
     * Server time copied from the latest successful list response by dealTime.
     */
    private long mTime;
    /**
     * Milliseconds counted by mRunnable since the last successful load, reset to 0 before each
     * dealTime.
     */
    private long mTimeGo;
    private UnstartPopWindow mUnstartPopWindow;
    private GoingPopWindow mGoingPopWindow;
    /**
     * Rows of the latest response, the same objects that are then appended to dataList, so the
     * time dealTime stamps on them shows up in the adapter.
     */
    private List<ExamListBean.DataListBean> mDataList;
    /**
     * Gate for mRunnable. getData clears it so ticking stops during a reload, and a non-empty
     * successful response sets it again.
     */
    private boolean isGoin;
    private MaterialDialog progressDialog;
    private LoadingProgressDialog mLoadingProgressDialog;
    private long mExamBegintime;
    /**
     * Set on each row tap and read later by GoingEndExam, intoExam and showGoStartExam, so those
     * steps act on the most recently tapped exam.
     */
    private int mExamId;
    private ExamListBean mExamListBean;//考试列表实体bean
    private String mTitle;
    @BindView(R.id.myexam_listview)
    PullLoadMoreRecyclerView myexamListview;
    /**
     * Rows shown by the adapter. initCenter creates it only when it is still null, so the first
     * load runs once and a recreated view keeps the existing rows.
     */
    List<ExamListBean.DataListBean> dataList;
    MyExamListAdapter myExamListAdapter;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_myexam_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first page is fetched only here, when the list has not been created yet.
        initPullLoadMoreRecyclerView(myexamListview);
        if (dataList == null) {
            dataList = new ArrayList<>();
            getData();
        }
        myexamListview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {
        key = getArguments().getString("key");
        // Example: key "finish" gives mType 4, so the list is requested with examStatus=4 and taps
        // go to the score path.
        switch (key) {
            case "Notstart":
                mType = 1;
                break;
            case "in":
                mType = 2;
                break;
            case "finish":
                mType = 4;
                break;
            case "close":
                mType = 5;
                break;
            default:
                break;
        }
        // The adapter also receives mType, so one adapter class can draw rows differently for each
        // status.
        myExamListAdapter = new MyExamListAdapter(activity, R.layout.item_myexam, dataList, mType);
        myexamListview.setAdapter(myExamListAdapter);
        myexamListview.setHasMore(true);

    }

    @Override
    protected void initAction() {
        myexamListview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and empties the rows at once. The response handler
                // also clears on page 1 before appending.
                pageIndex = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request. If the request fails, postError steps it
                // back.
                pageIndex++;
                getData();
            }
        });

        //点击列表条目进入考试
        myExamListAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // An empty list or a position at or past the end is ignored, so a tap never
                // indexes beyond dataList.
                if (dataList.size()<=0){
                    return;
                }
                if (position < dataList.size()) {
                    mExamId = dataList.get(position).getExamId();
                    mTitle = dataList.get(position).getExamTitle();
                    // Cases 4 and 5 fall through to the same score check. Any other mType,
                    // including 0, ignores the tap.
                    switch (mType) {
                        case 1://未开始
                            showGoInUnstartExam(dataList.get(position), position);
                            break;
                        case 2://进行中
                            showGoStartExam(mExamId);
                            break;
                        case 4://已结束
                        case 5://已逾期
                            IsGoEndExam(dataList.get(position));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }


    /**
     * Opens the score page only when both flags are true. Example: published but not open shows
     * the isOpenScore toast; not published shows the isPublishScore toast whatever the open flag
     * is.
     */
    private void IsGoEndExam(ExamListBean.DataListBean dataListBean) {
        if (dataListBean.isPublishScore()) {
            if (dataListBean.isOpenScore()) {
                GoingEndExam(dataListBean);
            } else {
                Utils.MyToast(getString(R.string.exam_list_isOpenScore));
            }
        } else {
            Utils.MyToast(getString(R.string.exam_list_isPublishScore));
        }
    }

    /**
     * Takes the exam id from mExamId, set by the tap that led here, but takes the title from the
     * row passed in.
     */
    private void GoingEndExam(ExamListBean.DataListBean dataListBean) {
        Intent intent = new Intent();
        intent.putExtra("examId", mExamId);
        intent.putExtra("title", dataListBean.getExamTitle());
        // The boolean is sent as an int because the score page reads this extra as 1 or 0.
        intent.putExtra("isOpenAnswer", dataListBean.isOpenAnswer() ? 1 : 0);// 1 支持 0 不支持
        intent.putExtra("isFromTrain", 2);
        intent.setClass(getActivity(), CenterExamScore.class);
        startActivity(intent);
    }

    //---------------------------------------------------------进行中的考试-------------------------------------------------
    /**
     * 判断进行中的考试是否可以进入考试
     * 如果可以的话显示popupwindow进入考试
     * 如果不可以的话进行提示
     */
    InternetHandler IsCanExamTest = new InternetHandler() {
        // Only what 1 is handled, and its obj is expected to be a BeforeExamListBean. The exam can
        // be entered only when result is 1, the list is non-empty, and the first entry's
        // IsExtranet is exactly 2.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BeforeExamListBean beforeExamListBean = (BeforeExamListBean) msg.obj;
                    if (beforeExamListBean.getResult() == 1 && beforeExamListBean.getDataList().size() > 0) {//返回数据成功
                        //是否是外网进入
                        if (beforeExamListBean.getDataList().get(0).getIsExtranet() == 2) {//不是外网进入 可以进入考试
                            showGoInExam(beforeExamListBean);
                        } else {//不可以进入考试
                            // Any IsExtranet other than 2 blocks entry with this toast.
                            Utils.MyToast(getActivity().getResources().getString(R.string.go_to_pc));//请到电脑端进行考试
                        }
                    } else {
                        // A failed result or an empty list shows the server's own message.
                        Utils.MyToast(beforeExamListBean.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plain handler used only to schedule mRunnable. onDestroy removes its pending callbacks.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //***********倒计时*****************************
    Runnable mRunnable = new Runnable() {//每1s累加一次已用时间
        @Override
        public void run() {
            // The runnable re-posts itself every 1000 ms only while isGoin is true. Once isGoin is
            // false the chain stops after the next tick.
            if (isGoin) {
                mTimeGo += 1000;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public void startProgressDialog() {
        // Indeterminate spinner tinted with the primary color.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).content(R.string.loading).progress(true, 0).widgetColor(getActivity().getResources().getColor(R.color.colorPrimary));
        progressDialog = builder.build();
        // Not cancelable, so only stopProgressDialog can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void stopProgressDialog() {
        // Dismissing only a dialog that is showing avoids calling dismiss on one never built or
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示可以进入考试的PopupWindow
     */
    private void showGoInExam(final BeforeExamListBean beforeExamListBean) {
        // The go callback reads the test count of the first entry only. A count of 0 or less shows
        // the used-up toast and closes the popup, and anything above 0 closes it and opens the
        // exam.
        mGoingPopWindow = new GoingPopWindow(getContext(), beforeExamListBean, new GoingPopWindow.ExamBack() {
            @Override
            public void go() {
                // Any countdown popup still open from a not-started row is closed before entering.
                if (mUnstartPopWindow != null) {
                    mUnstartPopWindow.dismiss();
                }
                if (beforeExamListBean.getDataList().get(0).getTestTimes() <= 0) {
                    Utils.MyToast(R.string.exam_times_isGone);//次数已用完，不能进入考试
                    mGoingPopWindow.dismiss();
                } else {
                    mGoingPopWindow.dismiss();
                    intoExam();
                }
            }
        }, 0);
        mGoingPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the host activity's main_fragment view at the bottom centre, so it relies on
        // the activity having that view.
        mGoingPopWindow.showAtLocation((View) getActivity().findViewById(R.id.main_fragment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to 0.3 while the popup shows. The dismiss listener below brings it
        // back to 1.
        backgroundAlpha(0.3f);
        mGoingPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Uses mExamId and mTitle stored by the last row tap.
     */
    private void intoExam() {
        Intent intent = new Intent();
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("examId", mExamId);
        intent.putExtra("title", mTitle);
        intent.putExtra("PlatformType", 3);
        intent.setClass(getContext(), ExamDetail.class);
        startActivity(intent);

    }

    //***********************************************************************进行中的考试******************************************************************************************


    //---------------------------------------------未开始的考试-------------------------------------------------
    /**
     * 判断未开始的考试是否可以进入考试
     * 时间满足时间条件可以弹出popupwindow
     * 如果时间不满或者获取不到网络时间都需要显示时间
     */
    private void showGoInUnstartExam(final ExamListBean.DataListBean dataListBean, final int position) {
        // A row's time starts as the server time stamped by dealTime and is replaced by the popup
        // callbacks below. Example: begin 1000 and time 1200 means the exam has started, so entry
        // is checked; begin 1000 and time 800 shows the countdown popup.
        long mtime = dataList.get(position).getExamBegintime();//考试开始时间
        long time = dataList.get(position).getTime();//当前时间
        //判断当前时间是否大于考试开始时间
        if (time >= mtime) {//可以进入考试
            // The eligibility request is skipped while an entry popup is already showing, so two
            // entry popups are not stacked.
            if (mGoingPopWindow != null) {
                if (!mGoingPopWindow.isShowing()) {
                    showGoStartExam(mExamId);
                }
            } else {
                showGoStartExam(mExamId);
            }
        } else {//不可以进入考试
            mUnstartPopWindow = new UnstartPopWindow(getActivity(), dataListBean, new UnstartPopWindow.ExamBack() {
                //time==当前考试倒计时时间  reaminTime==未开始倒计时的时间
                @Override
                public void go(long time, long reaminTime) {
                    // Stores the popup's countdown values back into the row so the list shows them
                    // after the popup closes.
                    mUnstartPopWindow.dismiss();
                    // Failures here, such as a position no longer in dataList, are caught and
                    // ignored so closing the popup still works.
                    try {
                        dataList.get(position).setTime(time);
                        dataList.get(position).setRemainTiem(reaminTime);
                        myExamListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void gotoExam() {
                    try {
                        if (mUnstartPopWindow != null) {
                            mUnstartPopWindow.dismiss();
                        }
                        // Setting time to the start time makes the remaining time 0. Example:
                        // begin 5000 gives time 5000 and remain 5000-5000=0.
                        long mtime = dataList.get(position).getExamBegintime();//考试开始时间
                        dataList.get(position).setTime(mtime);
                        long time = dataList.get(position).getTime();//当前时间
                        long retime = mtime - time;
                        dataList.get(position).setRemainTiem(retime);
                        // The row leaves this not-started list once its countdown ends.
                        dataList.remove(position);
                        myExamListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    // The entry check still runs even if updating the row failed above.
                    if (mGoingPopWindow != null) {
                        if (!mGoingPopWindow.isShowing()) {
                            showGoStartExam(mExamId);
                        }
                    } else {
                        showGoStartExam(mExamId);
                    }
                }

                @Override
                public void onDismiss(long time, long remain) {
                    try {
                        dataList.get(position).setTime(time);
                        dataList.get(position).setRemainTiem(remain);
                        myExamListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    // Restores full opacity that was dimmed when this popup opened.
                    backgroundAlpha(1f);
                }
            });
            mUnstartPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mUnstartPopWindow.showAtLocation((View) getActivity().findViewById(R.id.main_fragment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.3f);
        }
    }

    //设置页面半透明
    private void backgroundAlpha(float bgAlpah) {
        // Changes the alpha of the whole activity window, not only this fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpah;
        getActivity().getWindow().setAttributes(lp);
    }
    //***********************************************************************未开始的考试******************************************************************************************

    //**************************************************获取考试列表************************************************************/
    private void dealTime() {
        // Every row of this page is stamped with the same response time before the rows reach
        // dataList.
        mTime = mExamListBean.getTime();
        mDataList = mExamListBean.getDataList();
        for (ExamListBean.DataListBean dataListBean : mDataList) {
            dataListBean.setTime(mTime);
        }
        // Starts the one-second ticks. Each successful non-empty load posts another start.
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * 获取考试列表
     */
    private void getData() {
        // Stops the elapsed-time ticks until a new response arrives.
        isGoin = false;
        // The request is delayed by refreshTime and then runs on the handler of the thread that
        // called getData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("examStatus", String.valueOf(mType));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.examlist, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ExamListBean>() {
                        }.getType();
                        mExamListBean = gson.fromJson(object.toString(), type);
                        // Page 1 replaces the rows, and later pages append to them.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }
                        // Only a result of 1 with at least one row resets the counter, stamps
                        // times and appends. Otherwise the list is left as it is, but the adapter
                        // is still notified and the pull state completed.
                        if (mExamListBean.getResult() == 1 && mExamListBean.getDataList().size()>0) {
                            mTimeGo = 0;
                            isGoin = true;
                            dealTime();
                            dataList.addAll(mExamListBean.getDataList());
                        }
                        myExamListAdapter.notifyDataSetChanged();
                        myexamListview.setPullLoadMoreCompleted();

                    }

                    @Override
                    public void postError() {
                        // Steps the page back so the next load-more asks for the same page again.
                        // Example: a failed page 3 leaves pageIndex 2, and the next load-more
                        // requests 3 again. Page 1 never goes below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        myexamListview.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);

    }

    /**
     * 判断进行中的考试是否可以进入
     * @param examId
     */
    private void showGoStartExam(int examId) {
        // The answer is delivered to IsCanExamTest. The stored "token" preference is sent with the
        // request, or an empty string if none is saved.
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId + "");
        InternetUtils.isCanExam(RequestUrl.exambeforeNotice, IsCanExamTest, params, RequestUrl.access_token, PreferenceUtils.getPrefString(getActivity(), "token", ""));
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the runnable from re-posting itself after the fragment
        // is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
