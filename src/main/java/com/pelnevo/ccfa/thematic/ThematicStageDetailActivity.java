/*
 * Shows one stage of a theme as a pull-to-refresh list of study items fetched from the server, and
 * sends a tap on each item to a course, exam, training, article or survey screen. The phase and
 * theme ids, title, centerTag and isOver are read from intent extras in initCenter. initData
 * builds the adapter over dataList. onResume and pull-to-refresh both empty that list before
 * getData posts a delayed request that refills it. An exam tap passes through a confirm dialog,
 * after which showGoStartExam asks the server whether the exam may start. Its reply handler opens
 * a popup whose go callback launches the exam screen with the stageExamId and stageExamName saved
 * when the item was tapped.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.exam.GoingPopWindow;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.thematic.adapter.ThematicStageAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicStudyListBean;
import com.pelnevo.ccfa.train.activity.TrainApplyActivity;
import com.pelnevo.ccfa.train.activity.TrainDetailActivity;
import com.pelnevo.ccfa.util.DensityUtil;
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

import org.json.JSONObject;

public class ThematicStageDetailActivity extends TemplateActivity {
    @BindView(R.id.stageRecyclerView)
    PullLoadMoreRecyclerView stageRecyclerView;
    private ThematicStageAdapter adapter;
    /**
     * Shared with the adapter built in initData. It is emptied and refilled in place rather than
     * replaced, and each change here is followed by notifyDataSetChanged so the list on screen
     * matches it.
     */
    private List<ThematicStudyListBean> dataList = new ArrayList<>();
    /**
     * Both ids default to 0 when the intent lacks the extra. getData sends them as decimal
     * strings, and the handlers pass themeId on to the training and article screens.
     */
    private long phaseId = 0;
    private long themeId = 0;
    private String themeName;//专题名称
    private int centerTag = 0;//非0时不响应条目点击
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.tv_stage_name)
    TextView tv_stage_name;
    /**
     * When true, the study, exam, training and survey taps below do nothing, while the status
     * toasts and the article tap still respond.
     */
    private boolean isOver = false; // 标志是否过期, true为过期, false为未过期
    /**
     * Used only to load the format and button strings of the exam dialogs.
     */
    private Context context = this;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_stage_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Stays empty only when there is no intent at all; a missing extra makes getStringExtra
        // return null instead.
        String titleName = "";
        Intent intent = getIntent();
        if (intent != null) {
            titleName = intent.getStringExtra("titleName");
            phaseId = intent.getLongExtra("phaseId", 0);
            themeId = intent.getLongExtra("themeId", 0);
            themeName = intent.getStringExtra("themeName");//专题名称
            centerTag = intent.getIntExtra("centerTag", 0);
            isOver = intent.getBooleanExtra("isOver", false);
        }
        initToolBar(titleName);
        initPullLoadMoreRecyclerView(stageRecyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //移除已有数据
        dataList.removeAll(dataList);
        adapter.notifyDataSetChanged();
        // getData only appends to dataList, so clearing first stops a return from a child screen
        // from showing every item twice. This relies on initData having already set adapter.
        getData();
    }

    @Override
    protected void initData() {
        adapter = new ThematicStageAdapter(activity, R.layout.item_thematic_stage, dataList);
        stageRecyclerView.setAdapter(adapter);
        // The whole stage arrives in one response, so load-more is turned off and onLoadMore below
        // only closes its indicator.
        stageRecyclerView.setHasMore(false);
        stageRecyclerView.showDivider(false);
        // A padding of 5 dp is converted to pixels for the current screen density.
        stageRecyclerView.setDividerPadding(DensityUtil.dp2px(activity, 5f));
    }

    @Override
    protected void initAction() {
        stageRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Repeats onResume's clear-then-fetch. getData ends the refresh spinner in every
                // callback path: success, a result other than 1, a parse error and postError.
                dataList.removeAll(dataList);
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                // There is nothing to page, so the load-more indicator is closed at once.
                stageRecyclerView.setPullLoadMoreCompleted();
            }
        });
        if (centerTag == 0) {
            adapter.setOnItemClickListener(new ThematicStageAdapter.OnViewItemClickListener() {
                @Override
                public void onStudyItemClick(long sonId, int studyStatus) {
                    // Status 2 opens the course with its id as a string and mode 0, unless the
                    // theme is expired. Status 1 toasts thematic_stutas1, and every other value, 3
                    // included, toasts thematic_stutas3.
                    if (studyStatus == 2) {
                        if (!isOver) {
                            Intent intent = new Intent();
                            intent.putExtra("courseId", sonId + "");
                            intent.putExtra("mode", 0);
                            intent.setClass(activity, CourseDetailActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(activity, studyStatus == 1 ? getString(R.string.thematic_stutas1) : getString(R.string.thematic_stutas3), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onKaoShiItemClick(String examName, long examId, boolean isPartExam, int partExamTimes, int examAllowTimes, int examScore, int studyStatus, long startTime, long endTime) {
                    // Remaining attempts, for example 3 allowed minus 1 taken gives 2, which both
                    // dialogs show. Only part exams block the tap when this is 0 or less.
                    int allowTimes = examAllowTimes - partExamTimes;
                    if (studyStatus == 1) {
                        Toast.makeText(activity, getString(R.string.thematic_stutas1), Toast.LENGTH_SHORT).show();
                    } else if (studyStatus == 2) {
                        // Stored in fields because intoExam runs later, from the popup callback,
                        // and reads these fields rather than the tap arguments.
                        stageExamId = examId;
                        stageExamName = examName;
                        try {
                            if (!isOver) {
                                // A normal exam always gets the theme_exam_detail_ungo dialog with
                                // the remaining count, whatever that count is.
                                if (!isPartExam) { //普通考试
                                    new MaterialDialog.Builder(ThematicStageDetailActivity.this)
                                            .limitIconToDefaultSize()
                                            .cancelable(false)
                                            .title(R.string.info_title)
                                            .content(String.format(context.getResources().getString(R.string.theme_exam_detail_ungo), "" + allowTimes))
                                            .positiveText(context.getResources().getString(R.string.confirm))
                                            .negativeText(R.string.button_cancel)
                                            .stackingBehavior(StackingBehavior.ADAPTIVE)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Confirming only asks the server whether the exam
                                                    // may start; the exam screen itself opens later from
                                                    // showGoInExam.
                                                    showGoStartExam(examId);
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                } else { //分卷考试
                                    // For a part exam, for example 2 allowed and 2 taken gives 0,
                                    // so a toast is shown instead of the dialog.
                                    if (allowTimes <= 0) {
                                        Toast.makeText(activity, getString(R.string.exam_times_isGone), Toast.LENGTH_SHORT).show();
                                    } else {
                                        new MaterialDialog.Builder(ThematicStageDetailActivity.this)
                                                .limitIconToDefaultSize()
                                                .cancelable(false)
                                                .title(R.string.info_title)
                                                .content(String.format(context.getResources().getString(R.string.theme_exam_detail_go), "" + allowTimes))
                                                .positiveText(context.getResources().getString(R.string.confirm))
                                                .negativeText(R.string.button_cancel)
                                                .stackingBehavior(StackingBehavior.ADAPTIVE)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        showGoStartExam(examId);
                                                    }
                                                })
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception while building or showing the dialog is printed, and
                            // the tap then has no further effect.
                            e.printStackTrace();
                        }
                    } else if (studyStatus == 3) {
                        // Status values other than 1, 2 and 3 get no response at all.
                        Toast.makeText(activity, getString(R.string.thematic_stutas3), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFaceItemClick(long sonId, int studyStatus, int statusApply, boolean hasPermission, String name, boolean theTimeScope) {
                    // Training routing depends on statusApply; studyStatus plays no part in it.
                    if (!isOver) {
                        Bundle bundle = new Bundle();
                        // The long id is converted to int through its decimal string, so an id
                        // above Integer.MAX_VALUE would throw NumberFormatException here.
                        bundle.putInt("trainingId", Integer.parseInt(String.valueOf(sonId)));
                        bundle.putString("title", name);
                        // 0 needs hasPermission and also passes the theme id and name. 1 and 2
                        // pass their status to the apply screen. 3 opens the detail screen. Any
                        // other value opens nothing.
                        switch (statusApply) {
                            case 0:
                                if (hasPermission) {//拥有报名权限
                                    bundle.putInt("trainingstatus", statusApply);
                                    bundle.putLong("themeId", themeId);
                                    bundle.putString("themeName", themeName);
                                    startToActivity(TrainApplyActivity.class, bundle);
                                } else {
                                    Toast.makeText(activity, getString(R.string.thematic_tips), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                bundle.putInt("trainingstatus", statusApply);//传当前状态进去
                                startToActivity(TrainApplyActivity.class, bundle);
                                break;
                            case 2:
                                bundle.putInt("trainingstatus", statusApply);//传当前状态进去
                                startToActivity(TrainApplyActivity.class, bundle);
                                break;
                            case 3:
                                // Both branches open the detail screen; the status extra is added
                                // only when theTimeScope is false.
                                if (theTimeScope) {
                                    startToActivity(TrainDetailActivity.class, bundle);
                                } else {
                                    bundle.putInt("trainingstatus", statusApply);//传当前状态进去
                                    startToActivity(TrainDetailActivity.class, bundle);
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onArticleItemClick(long sonId, int studyStatus) {
                    // Any status other than 1 opens the article list, whether or not the theme is
                    // expired.
                    if (studyStatus != 1) {
                        Intent intent = new Intent(activity, ThematicArticleListActivity.class);
                        intent.putExtra("themeId", themeId);
                        intent.putExtra("paperStemId", sonId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.thematic_stutas1), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDiaoChaItemClick(String name, long sonId, int studyStatus, boolean isPartQuestion) {
                    // Part questionnaires get paperState 1, which also decides below whether
                    // status 3 may reopen the survey.
                    int paperState = isPartQuestion ? 1 : 0;//问卷状态
                    // Status 2 opens the survey unless the theme is expired. Status 3 reopens it
                    // only for a part questionnaire. Every other status toasts thematic_stutas1.
                    if (studyStatus == 2) {
                        if (!isOver) {
                            Intent intent = new Intent();
                            intent.putExtra("title", name);
                            // Same long-to-int conversion through a string as the training id,
                            // with the same NumberFormatException above the int range.
                            intent.putExtra("researchId", Integer.parseInt(String.valueOf(sonId)));
                            intent.putExtra("paperState", paperState);
                            intent.setClass(activity, SurveryBeforeActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if (studyStatus == 3) {
                        if (!isOver && paperState == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("title", name);
                            intent.putExtra("researchId", Integer.parseInt(String.valueOf(sonId)));
                            intent.putExtra("paperState", paperState);
                            intent.setClass(activity, SurveryBeforeActivity.class);
                            activity.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.thematic_stutas1), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // A Handler made here posts to the looper of the calling thread, and the request runs
        // after refreshTime milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("phaseId", String.valueOf(phaseId));
                params.put("themeId", String.valueOf(themeId));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themStageDetail, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // The reply must carry result, msg and time. A missing key throws, and
                            // the catch below only ends the spinner without changing the list.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int result = jsonObject.getInt("result");
                            String msg = jsonObject.getString("msg");
                            long sysTime = jsonObject.getLong("time");
                            // The server time reaches the adapter before result is checked, so it
                            // is updated even on failure.
                            adapter.setSysTime(sysTime);
                            if (result == 1) {
                                String data = jsonObject.getString("data");
                                //解析阶段名称与开始结束时间
                                if (data != null && !"".equals(data)) {
                                    JSONObject dataObj = new JSONObject(data);
                                    // These values are discarded, but a missing key still throws,
                                    // which skips the studyList parsing below.
                                    dataObj.getLong("phaseId");
                                    dataObj.getInt("openCloseStatus");
                                    String name = dataObj.getString("name");
                                    dataObj.getLong("phaseStartTime");
                                    dataObj.getLong("phaseStopTime");
                                    tv_stage_name.setText(name);
                                }
                                // Throws if studyList is absent or not an array. An empty array
                                // becomes "[]", which passes the check and adds nothing.
                                String studyList = jsonObject.getJSONArray("studyList").toString();
                                if (studyList != null && !"".equals(studyList)) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<ThematicStudyListBean>>() {
                                    }.getType();
                                    List<ThematicStudyListBean> studyListBean = gson.fromJson(studyList, type);
                                    // Appends to the list that onResume or onRefresh emptied just
                                    // before this request.
                                    dataList.addAll(studyListBean);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                            // Ends the pull spinner on both the success and the server-failure
                            // paths.
                            stageRecyclerView.setPullLoadMoreCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            stageRecyclerView.setPullLoadMoreCompleted();
                        }

                    }

                    @Override
                    public void postError() {
                        stageRecyclerView.setPullLoadMoreCompleted();
                    }
                });
                new FerrisAsyncTask(requestVo).startTask();
            }
        }, refreshTime);
    }

    /**
     * Both are set in onKaoShiItemClick when a status-2 exam is tapped, and read in intoExam.
     */
    private long stageExamId;
    private String stageExamName;
    /**
     * Kept as a field so the go callback can dismiss the same popup it belongs to.
     */
    private GoingPopWindow mGoingPopWindow;

    /**
     * 请求是否可以开始考试
     *
     * @param examId
     */
    private void showGoStartExam(long examId) {
        // The progress dialog stays up until IsCanExamTest receives what 1 or 0. The token is read
        // from preferences, and an empty string is sent when none is stored.
        startProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("examId", "" + examId);
        InternetUtils.isCanExam(RequestUrl.exambeforeNotice, IsCanExamTest, params, RequestUrl.access_token, PreferenceUtils.getPrefString(activity, "token", ""));
    }

    private LoadingProgressDialog mLoadingProgressDialog;

    /**
     * The dialog is created once and reused. If show throws, the field is dropped so the next call
     * builds a new one.
     */
    private void startProgressDialog() {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = LoadingProgressDialog.createDialog(activity);
            mLoadingProgressDialog.setMessage(getString(R.string.exam_progressing));
            mLoadingProgressDialog.setCancelable(false);
        }
        try {
            if (!activity.isFinishing()) {
                mLoadingProgressDialog.show();
            }
        } catch (Exception e) {
            mLoadingProgressDialog = null;
        }
    }

    /**
     * The dialog is dismissed and released only while the activity is not finishing; otherwise it
     * is left as it is.
     */
    private void stopProgressDialog() {
        if (mLoadingProgressDialog != null) {
            try {
                if (!activity.isFinishing()) {
                    mLoadingProgressDialog.dismiss();
                    mLoadingProgressDialog = null;
                }
            } catch (Exception e) {
                mLoadingProgressDialog = null;
            }
        }
    }

    /**
     * Receives the result of showGoStartExam: what 1 carries a BeforeExamListBean in obj, and what
     * 0 only closes the progress dialog.
     */
    InternetHandler IsCanExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    BeforeExamListBean beforeExamListBean = (BeforeExamListBean) msg.obj;
                    // The popup needs result 1 and at least one entry; for example, result 1 with
                    // an empty list shows the server message instead.
                    if (beforeExamListBean.getResult() == 1 && beforeExamListBean.getDataList().size() > 0) {
                        showGoInExam(beforeExamListBean);
                    } else {
                        Utils.MyToast(beforeExamListBean.getMsg());
                    }
                    break;
                case 0:
                    stopProgressDialog();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The go callback checks getTestThemeTimes on the first entry. A value of 0 or less toasts
     * exam_times_isGone and closes the popup; otherwise the popup closes and intoExam starts the
     * exam.
     */
    private void showGoInExam(final BeforeExamListBean beforeExamListBean) {
        mGoingPopWindow = new GoingPopWindow(activity, beforeExamListBean, new GoingPopWindow.ExamBack() {
            @Override
            public void go() {
                if (beforeExamListBean.getDataList().get(0).getTestThemeTimes() <= 0) {
                    Utils.MyToast(R.string.exam_times_isGone);
                    mGoingPopWindow.dismiss();
                } else {
                    mGoingPopWindow.dismiss();
                    intoExam();
                }
            }
        }, 2);

        mGoingPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom centre of the ll_stagemain view.
        mGoingPopWindow.showAtLocation((android.view.View) activity.findViewById(R.id.ll_stagemain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed while the popup shows, and the dismiss listener restores full
        // opacity on both go paths and on any other dismissal.
        backgroundAlpha(0.3f);
        mGoingPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    private void intoExam() {
        Intent intent = new Intent();
        intent.putExtra("isAllowToSubmit", true);
        // The stored id goes through a decimal string to int, so ids above the int range throw
        // NumberFormatException.
        intent.putExtra("examId", Integer.parseInt("" + stageExamId));
        intent.putExtra("title", stageExamName);
        intent.putExtra("isFromTrain", 5);
        intent.setClass(activity, ExamDetail.class);
        startActivity(intent);
    }

    /**
     * Changes the alpha of the whole activity window; 0.3 dims it behind the popup and 1.0
     * restores it.
     */
    private void backgroundAlpha(float bgAlpah) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpah;
        activity.getWindow().setAttributes(lp);
    }
}
