/*
 * Shows the detail screen for one certificate theme. Each time the screen resumes, getData
 * requests the theme detail. The reply fills the header: cover, name, credit hours and price, and
 * it decides whether the buy controls show. addPage then builds two ViewPager tabs. The first tab
 * holds the training period and summary. The second is a list of stages, and its click listeners
 * open courses, trainings and surveys, or run an exam check. That check goes showGoStartExam, then
 * the IsCanExamTest handler, then showGoInExam, then intoExam. mExamId and mTitle carry the chosen
 * exam across these asynchronous steps.
 */
package com.pelnevo.ccfa.certificate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.bumptech.glide.Glide;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.exam.GoingPopWindow;
import com.pelnevo.ccfa.center.exam.UnstartPopWindow;
import com.pelnevo.ccfa.certificate.bean.StageBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.fragment.adapter.CourseMyPageAdapter;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.thematic.ThematicCenterDetailActivity;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 证书-证书详情
 */


public class CertificateDetailActivity extends TemplateActivity {
    @BindView(R.id.bg_top_layout)
    FrameLayout bg_top_layout;
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.pager_detail)
    ViewPager pager_detail;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.collect_ll)
    LinearLayout collect_ll;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_creditHour)
    TextView tv_creditHour;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Pages for the pager, index 0 the intro view and index 1 the content list. addPage refills it
     * on every successful load.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Screen width in pixels, set in initCenter. initData uses it to size the header.
     */
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Theme id from the launching intent, or -1 when the extra is absent. It is sent to the server
     * and passed to the purchase screen.
     */
    private int themeId = 0;
    /**
     * Theme name, cover path and price from the last successful load. Before any reply arrives
     * they are null, null and 0.0.
     */
    private String themeName;
    private String frontImg;
    private double themePrice;
    private UnstartPopWindow mUnstartPopWindow;
    private GoingPopWindow mGoingPopWindow;
    /**
     * Theme training window in epoch milliseconds, read from the reply in addPage. Course,
     * training and survey clicks only act when the current time falls inside it. If parsing fails
     * the values stay at 0, so those clicks do nothing.
     */
    private long startTime;
    private long stopTime;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_certificate_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // Three quarters of the display height, with integer arithmetic: a height of 1920 gives
        // 1440.
        mScreenHeight = (dm.heightPixels) * 3 / 4;
        themeId = getIntent().getIntExtra("themeId", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first. Returning from a purchase or an exam
        // therefore refreshes the status and the pages.
        getData();
    }

    @Override
    protected void initData() {
        initToolBar("证书详情", new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                finish();
            }
        });
        // Sizes the header to a 16:9 box of full screen width. With a width of 1080, 1080 * 9 / 16
        // is 607 after integer division. This relies on initCenter having set mScreenWidth; if it
        // were still 0, the header would collapse.
        int height = mScreenWidth * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth, height);
        bg_top_layout.setLayoutParams(lp);
    }

    @Override
    protected void initAction() {
        collect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen with buyType 1 and the current theme fields. Those
                // fields come from the last getData reply, so a tap before the first reply sends
                // nulls and a price of 0.
                Intent intent = new Intent(activity, BuyCourseActivity.class);
                intent.putExtra("buyType", 1);
                intent.putExtra("themeId", themeId);
                intent.putExtra("themeName", themeName);
                intent.putExtra("frontImg", frontImg);
                intent.putExtra("price", themePrice);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds both tab pages from the whole reply object. "data" holds the intro fields and
     * "arrangeList" holds the stage list. The two parts sit in separate try blocks, so a bad intro
     * still lets the content list build. applyStatus is handed to the content adapter.
     */
    private void addPage(JSONObject obj, int applyStatus) {
        String[] tabs = new String[]{"简介", "内容"};
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view_detail = inflater.inflate(R.layout.certificate_detail_layout, null);
        TextView tv_time = (TextView) view_detail.findViewById(R.id.tv_time);
        TextView tv_introduce = (TextView) view_detail.findViewById(R.id.tv_introduce);//简介
        TextView tv_certificateName = (TextView) view_detail.findViewById(R.id.tv_certificateName);//证书名称
        ImageView img_path = (ImageView) view_detail.findViewById(R.id.img_path);//证书图片
        try {
            // "data" is read as a string and parsed again into its own JSONObject.
            JSONObject object = new JSONObject(obj.getString("data"));
            // Stored in fields rather than locals because the click listeners created below read
            // them later.
            startTime = object.getLong("startTime");
            stopTime = object.getLong("stopTime");
            String summary = object.getString("summary");
            String certificateName = object.getString("certificateName");
            String certificatePath = object.getString("certificatePath");

            tv_time.setText("培训时间：" + DateUtil.getDateToString(startTime) + "至" + DateUtil.getDateToString(stopTime));
            tv_introduce.setText(summary);
            tv_certificateName.setText(certificateName);
            // The server returns a relative path, so MyConfig.photoUrl is prepended. The default
            // course image shows while loading or on failure.
            Glide.with(activity).load(MyConfig.photoUrl + certificatePath).placeholder(R.mipmap.course_default).crossFade().into(img_path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view_content = inflater.inflate(R.layout.certificate_content_layout, null);
        RecyclerView recyclerView = (RecyclerView) view_content.findViewById(R.id.recyclerView);
        LinearLayout empty = (LinearLayout) view_content.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        try {
            String arrangeList = obj.getString("arrangeList");
            Gson gson = new Gson();
            List<StageBean> list = gson.fromJson(arrangeList, new TypeToken<List<StageBean>>() {
            }.getType());
            // A null or empty stage list swaps the list for an inflated empty-state view. The
            // adapter is still created and set below either way.
            if (list == null || list.size() == 0) {
                View emptyView = LayoutInflater.from(activity).inflate(R.layout.ui_empty_view, null);
                empty.addView(emptyView);
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            CertificateDetailContentAdapter adapter = new CertificateDetailContentAdapter(activity, list, applyStatus);
            adapter.setOnCourseItemClickListener(new CertificateDetailContentAdapter.OnCourseItemClickListener() {
                @Override
                public void onCourse(StageBean.Course course) {
                    // Inclusive range check against the theme window. Outside it, the tap is
                    // silently ignored.
                    if (startTime <= System.currentTimeMillis() && System.currentTimeMillis() <= stopTime) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId() + "");
                        intent.setClass(activity, CourseDetailActivity.class);
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnExamItemClickListener(new CertificateDetailContentAdapter.OnExamItemClickListener() {
                @Override
                public void onExam(StageBean.Exam exam, StageBean.StudyList studyList) {
                    // Saved in fields because the exam check is asynchronous. The dialog callback
                    // and intoExam read them after this method returns.
                    mExamId = exam.getExamId();
                    mTitle = exam.getExamName();
                    // Attempts left: for example, 3 allowed and 1 taken gives 2, which is
                    // formatted into the confirmation text. At 0 or below the toast "考试次数已用完"
                    // (attempts used up) is shown instead.
                    int allowTimes = exam.getExamAllowTimes() - exam.getPartExamTimes();
                    // These locals shadow the theme-window fields and use the stage's own study
                    // window. Unlike the other listeners, the bounds here are strict.
                    long startTime = studyList.getStudyStartTime();
                    long stopTime = studyList.getStudyStopTime();
                    long nowTime = System.currentTimeMillis();
                    if (startTime < nowTime && nowTime < stopTime) {
                        if (allowTimes <= 0) {
                            Toast.makeText(activity, "考试次数已用完", Toast.LENGTH_SHORT).show();
                        } else {
                            new MaterialDialog.Builder(activity)
                                    .limitIconToDefaultSize()
                                    .cancelable(false)
                                    .title(R.string.info_title)
                                    .content(String.format(activity.getResources().getString(R.string.theme_exam_detail_ungo), allowTimes + ""))
                                    .positiveText(activity.getResources().getString(R.string.confirm))
                                    .negativeText(R.string.button_cancel)
                                    .stackingBehavior(StackingBehavior.ADAPTIVE)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Confirming starts the server-side check for mExamId
                                            // rather than entering the exam directly.
                                            showGoStartExam(mExamId);
                                        }
                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        Toast.makeText(activity, "不在考试时间范围内", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            adapter.setOnTrainItemClickListener(new CertificateDetailContentAdapter.OnTrainItemClickListener() {
                @Override
                public void onTrain(StageBean.Train train) {
                    if (startTime <= System.currentTimeMillis() && System.currentTimeMillis() <= stopTime) {
                        Intent intent = new Intent(activity, ThematicCenterDetailActivity.class);
                        intent.putExtra("trainId", train.getTrainId());
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnPaperItemClickListener(new CertificateDetailContentAdapter.OnPaperItemClickListener() {
                @Override
                public void onPaper(StageBean.Attachment attachment) {
                    // The toast saying mobile viewing is unsupported follows the empty check, so
                    // it appears for every attachment tap, inside or outside the window.
                    if (startTime <= System.currentTimeMillis() && System.currentTimeMillis() <= stopTime) {
                    }
                    Toast.makeText(CertificateDetailActivity.this, "移动端暂不支持查看，请到PC端查看", Toast.LENGTH_SHORT).show();
                }
            });
            adapter.setOnQuestionItemClickListener(new CertificateDetailContentAdapter.OnQuestionItemClickListener() {
                @Override
                public void onQuestion(StageBean.Question question) {
                    // Opens the survey screen with the question name as title and its id as
                    // researchId, only inside the theme window.
                    if (startTime <= System.currentTimeMillis() && System.currentTimeMillis() <= stopTime) {
                        Intent intent = new Intent();
                        intent.putExtra("title", question.getQuestionsName());
                        intent.putExtra("researchId", question.getQuestionsId());
                        intent.setClass(activity, SurveryBeforeActivity.class);
                        startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first stops repeated loads from appending duplicate pages. A fresh page adapter
        // is set and the pager returns to the first tab each time.
        views.clear();
        views.add(view_detail);
        views.add(view_content);
        pager_detail.setAdapter(new CourseMyPageAdapter(views, tabs));
        pager_detail.setCurrentItem(0);
        tablayout.setupWithViewPager(pager_detail);
    }

    /**
     * Sends themeId to themeApplyDetail behind a loading dialog. The dialog is dismissed on every
     * outcome: success, a non-1 result, an exception, or postError. A result of 1 fills the header
     * and calls addPage; any other result shows the server's "msg" in an alert.
     */
    private void getData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("themeId", themeId + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themeApplyDetail,
                params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") == 1) {
                        JSONObject bean = new JSONObject(obj.getString("data"));
                        // coverUrl has its own try so that a missing cover does not abort the
                        // remaining fields. frontImg then keeps its earlier value.
                        try {
                            frontImg = bean.getString("coverUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Glide.with(activity).load(MyConfig.photoUrl + frontImg).placeholder(R.mipmap.course_default).crossFade().into(bg_img);

                        themeName = bean.getString("themeName");
                        tv_title.setText(themeName);

                        String creditHour = bean.getString("creditHour");
                        tv_creditHour.setText("学分:" + creditHour);

                        double price = bean.getDouble("price");
                        themePrice = price;
                        // Zero or negative prices show "免费" (free). Otherwise the price gets two
                        // decimals: 12.5 displays as "￥12.50".
                        if (themePrice <= 0) {
                            tv_money.setText("免费");
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tv_money.setText("￥" + decimalFormat.format(themePrice));
                        }

                        int applyStatus = bean.getInt("applyStatus");
                        // applyStatus 3 hides both the buy control and the bottom bar; any other
                        // value shows them. The same value is passed to addPage for the content
                        // adapter.
                        if (applyStatus == 3) {
                            collect_ll.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.GONE);
                        } else {
                            collect_ll.setVisibility(View.VISIBLE);
                            bottom_layout.setVisibility(View.VISIBLE);
                        }

                        // Passes the whole reply, not bean, because addPage reads "data" and
                        // "arrangeList" from the top level itself.
                        addPage(obj, applyStatus);
                    } else {
                        DialogUtil.showAlert(CertificateDetailActivity.this.activity, obj.getString("msg"));
                    }
                    dismissLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }


    /**
     * Sends the exam id with the access token and the saved "token" preference, which is empty if
     * none is stored. The reply is delivered to IsCanExamTest.
     */
    private void showGoStartExam(int examId) {
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId + "");
        InternetUtils.isCanExam(RequestUrl.exambeforeNotice, IsCanExamTest, params,
                RequestUrl.access_token, PreferenceUtils.getPrefString(activity, "token", ""));
    }

    private int mExamId;
    private String mTitle;


    /**
     * Receives the exam-notice reply. For what == 1, a result of 1 with at least one entry opens
     * the popup; anything else toasts the server message. Other message codes are ignored.
     */
    InternetHandler IsCanExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BeforeExamListBean beforeExamListBean = (BeforeExamListBean) msg.obj;
                    if (beforeExamListBean.getResult() == 1 && beforeExamListBean.getDataList().size() > 0) {
                        showGoInExam(beforeExamListBean);
                    } else
                        Utils.MyToast(beforeExamListBean.getMsg());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the exam popup over the bottom of the screen and dims the window to 0.3 while it is
     * open. The dismiss listener restores full opacity. In go(), only the first list entry's
     * remaining times are checked; the handler has already ensured the list is non-empty.
     */
    private void showGoInExam(final BeforeExamListBean beforeExamListBean) {
        mGoingPopWindow = new GoingPopWindow(activity, beforeExamListBean, new GoingPopWindow.ExamBack() {
            @Override
            public void go() {
                if (mUnstartPopWindow != null)
                    mUnstartPopWindow.dismiss();
                if (beforeExamListBean.getDataList().get(0).getTestTimes() <= 0) {
                    Utils.MyToast(R.string.exam_times_isGone);
                    mGoingPopWindow.dismiss();
                } else {
                    mGoingPopWindow.dismiss();
                    intoExam();
                }
            }
        }, 0);
        mGoingPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The bottom layout serves as the anchor for the popup's window; gravity and zero offsets
        // place it at the bottom centre.
        mGoingPopWindow.showAtLocation((View) activity.findViewById(R.id.bottom_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.3f);
        mGoingPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Starts the exam screen with the id and title saved at the exam click, allows submitting, and
     * sets PlatformType 3.
     */
    private void intoExam() {
        Intent intent = new Intent();
        intent.putExtra("isAllowToSubmit", true);
        intent.putExtra("examId", mExamId);
        intent.putExtra("title", mTitle);
        intent.putExtra("PlatformType", 3);
        intent.setClass(activity, ExamDetail.class);
        startActivity(intent);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpah 透明度
     */
    private void backgroundAlpha(float bgAlpah) {
        // The window attributes must be written back with setAttributes for the new alpha to take
        // effect. 0.3 dims the screen behind the popup and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpah;
        activity.getWindow().setAttributes(lp);
    }
}
