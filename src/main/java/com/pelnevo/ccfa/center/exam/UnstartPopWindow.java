/*
 * Shows a countdown popup for an exam that has not started yet. The constructor sets up the window
 * and immediately asks the server for the exam's start time. The response handler works out the
 * seconds remaining. If that value is zero or less, it closes the popup and calls gotoExam.
 * Otherwise it starts a one-second Runnable on mHandler that decrements the count, redraws the
 * hour/minute/second views, and calls gotoExam when the count falls below zero. dismiss() stops
 * the loop through isGo and removeCallbacks, and every dismissal reports the current clock and
 * remaining seconds through onDismiss.
 */
package com.pelnevo.ccfa.center.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.ExamListBean;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the title, exam id and remaining-time getters of T are used.
 */
public class UnstartPopWindow<T extends ExamListBean.DataListBean> extends PopupWindow {

    private Button mGoInExam;
    private Context mContext;
    private T mDataListBean;
    private TextView mExamGoName, mExamGoCancel, mExamTimeHourTv, mExamTimeMiniuteTv, mExamTimeSecondTv;
    /**
     * Holds the same ExamBack as mExamBack: listeners use this one and the countdown uses
     * mExamBack.
     */
    ExamBack examBack;
    private TextView mExamTimeHour, mExamTimeMiniute, mExamTimeSecond;
    private ExamBack mExamBack;
    /**
     * Created without a Looper, so it posts to the thread that built the popup, and the countdown
     * runs there.
     */
    Handler mHandler = new Handler();
    /**
     * Gates the Runnable, which only does work while this is true. dismiss() clears it so a tick
     * already queued does nothing.
     */
    boolean isGo = true;
    /**
     * mTime is the exam start and time is the server clock, both in the units of the server's
     * timestamps, and mRemain_time is in seconds. The /1000 and the 1000-per-tick step treat the
     * timestamps as milliseconds.
     */
    private long mTime, mRemain_time,time;


    public UnstartPopWindow(Context context,
                            T dataListBean, final ExamBack examBack) {
        super(context);
        mContext = context;
        mExamBack = examBack;
        mDataListBean = dataListBean;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.unstart_exam_layout, null);
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        update();
        this.examBack = examBack;
        mGoInExam = (Button) menuView.findViewById(R.id.go_in_exam);
        mExamGoName = (TextView) menuView.findViewById(R.id.exam_go_name);
        mExamGoCancel = (TextView) menuView.findViewById(R.id.exam_go_cancel);
        mExamTimeHour = (TextView) menuView.findViewById(R.id.exam_time_hour);
        mExamTimeHourTv = (TextView) menuView.findViewById(R.id.exam_time_hour_tv);
        mExamTimeMiniute = (TextView) menuView.findViewById(R.id.exam_time_miniute);
        mExamTimeMiniuteTv = (TextView) menuView.findViewById(R.id.exam_time_miniute_tv);
        mExamTimeSecond = (TextView) menuView.findViewById(R.id.exam_time_second);
        mExamTimeSecondTv = (TextView) menuView.findViewById(R.id.exam_time_second_tv);
        mExamGoName.setText(mDataListBean.getExamTitle());
        // Reports the current clock and remaining seconds through go(), then dismisses, which also
        // fires onDismiss with the same values.
        mExamGoCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                examBack.go(time, mRemain_time);
                dismiss();
            }
        });
        // Unlike cancel, this reports the values without closing the popup.
        mGoInExam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                examBack.go(time, mRemain_time);
            }

        });
        // Both fields start at 0 until this request answers, so early clicks report 0, 0.
        showGoStartExam(mDataListBean.getExamId());
        // The listener fires on every dismissal, whether from cancel, a touch outside, the end of
        // the countdown or the initial response.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                examBack.onDismiss(time, mRemain_time);
            }
        });
    }


    /**
     * 处理时间格式转换
     */
    private void convertString(long mRemain_time2) {
        // Under a minute, the hour and minute views are hidden and only seconds are shown. For
        // example, 42 shows "42".
        if (mRemain_time2 < 60) {
            //小于一分钟
            mExamTimeHour.setVisibility(View.GONE);
            mExamTimeHourTv.setVisibility(View.GONE);
            mExamTimeMiniute.setVisibility(View.GONE);
            mExamTimeMiniuteTv.setVisibility(View.GONE);
            mExamTimeSecond.setText("" + mRemain_time2);
        } else if (mRemain_time2 / 60 < 60) {
            //大于一分钟小于一小时
            long secont = mRemain_time2 % 60;
            // For example, 125 seconds gives min 2 and secont 5.
            long min = mRemain_time2 / 60;
            mExamTimeHour.setVisibility(View.GONE);
            mExamTimeHourTv.setVisibility(View.GONE);
            mExamTimeMiniute.setText("" + min);
            mExamTimeSecond.setText("" + secont);
        } else {
            //大于一小时
            long secont = mRemain_time2 % 60;
            // For example, 3725 seconds gives secont 5, then 3720 % 3600 = 120, so min 2, and 3720
            // / 3600 gives hour 1.
            long min = (mRemain_time2 - secont) % 3600 / 60;
            long hour = (mRemain_time2 - secont) / 3600;
            // More than 99 hours (359,999 seconds or more) is capped as "99+".
            if (hour > 99) {
                mExamTimeHour.setText("99+");
            } else {
                mExamTimeHour.setText(hour + " ");
            }
            mExamTimeSecond.setText(" " + secont);
            mExamTimeMiniute.setText(" " + min);
        }
    }

    /**
     * go reports a click, gotoExam means the countdown reached zero, and onDismiss reports the
     * values when the window closes.
     */
    public interface ExamBack {
        void go(long time, long mRemain_time);

        void gotoExam();

        void onDismiss(long time, long mRemain_time);
    }

    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Once isGo is false, the run neither updates the views nor reposts itself, which ends
            // the chain.
            if (isGo) {
                mRemain_time = mRemain_time - 1;
                // Advances the copied server clock by one second so that go() and onDismiss()
                // report an up-to-date time.
                time = time + 1000;
                if (mRemain_time >= 0) {
                    convertString(mRemain_time);
                } else {
                    isGo = false;
                    // dismiss() also removes the callback, so a manual dismissal stops the
                    // countdown too.
                    dismiss();
                    mExamBack.gotoExam();
                }
                // This still reposts after the stop branch, but the next run finds isGo false and
                // does not repost again.
                mHandler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    public void dismiss() {
        // Clearing isGo before removing the callback also stops a run that is executing right now
        // from counting further.
        isGo = false;
        mHandler.removeCallbacks(mRunnable);
        super.dismiss();
        Utils.closeInputKeyBoard((Activity) mContext);
    }

    /**
     * 查询考试信息
     */
    private void showGoStartExam(int examid) {
        Map<String, String> map = new HashMap<>();
        map.put("examId", "" + examid);
        // The result comes back through IsCanExamTest. The token comes from preferences and
        // defaults to "" when unset.
        InternetUtils.isCanExam(RequestUrl.exambeforeNotice, IsCanExamTest, map, RequestUrl.access_token,
                PreferenceUtils.getPrefString(mContext, "token", ""));

    }

    InternetHandler IsCanExamTest = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 carries a bean; any other code is ignored.
            switch (msg.what) {
                case 1:
                    //考试信息
                    BeforeExamListBean bean = (BeforeExamListBean) msg.obj;
                    // The data list must be non-empty; otherwise the server's message is shown as
                    // a toast and no countdown starts.
                    if (bean.getResult() == 1 && bean.getDataList().size() > 0) {
                        mTime = bean.getDataList().get(0).getExamStartTime();
                        time = bean.getTime();
                        long remainTiem = mDataListBean.getRemainTiem();
                        // For example, a start of 10,000,000, a server time of 9,880,000 and
                        // remainTiem of 20,000 give (120,000 − 20,000) / 1000 = 100 seconds.
                        mRemain_time = (mTime - time - remainTiem) / 1000;

                        convertString(mRemain_time);
                        // The exam is already open or past its start, so the popup closes and the
                        // caller goes straight to the exam.
                        if (mRemain_time <= 0) {
                            dismiss();
                            examBack.gotoExam();
                        } else {
                            // The first tick comes one second after the initial display, so the
                            // shown value and the count stay in step.
                            mHandler.postDelayed(mRunnable, 1000);
                        }
                    } else {
                        Utils.MyToast(bean.getMsg());
                    }
                    break;

                default:
                    break;
            }
        }

    };


}
