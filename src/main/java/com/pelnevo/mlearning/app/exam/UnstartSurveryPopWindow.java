/*
 * Shows a popup with a per-second countdown to a survey's start time, reusing the exam countdown
 * layout and reporting back through ExamBackI. The constructor reads the title and start time from
 * MySurveryModel, draws the first value and, if time is left, posts runnable to the Handler every
 * second. When the start time passes, the popup dismisses itself and calls gotoExam. The enter
 * button calls go, and the cancel text only dismisses.
 */
package com.pelnevo.mlearning.app.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libray.Utils.TimeUtils;
import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.MySurveryModel;

/**
 *
 * 未开始的调查弹窗
 */
public class UnstartSurveryPopWindow extends PopupWindow {
    /**
     * Bound to the Looper of the constructing thread, so the popup must be built on a Looper
     * thread, normally the main thread that owns the TextViews.
     */
    Handler handler = new Handler();
    /**
     * Only the expiry branch clears this flag; dismiss leaves it set, so stopping after cancel
     * depends on removeCallbacks alone.
     */
    boolean isGo = true;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isGo) {
                // Truncating division: 1,500 ms left shows 1, and -500 ms still shows 0. Expiry
                // starts only once the result is negative.
                remain_time = (TimeUtils.getMilliscond(time) - System.currentTimeMillis()) / 1000;
                if (remain_time >= 0) {
                    convertString(remain_time);
                } else {
                    isGo = false;
                    dismiss();
                    examBackI.gotoExam();
                }
                // Still runs after expiry, but the flag cleared just above makes that next tick
                // return without re-posting.
                handler.postDelayed(this, 1000);
            }
        }
    };
    private View menuView;
    private ExamBackI examBackI;
    private MySurveryModel myExamModel;
    private Context context;
    private TextView exam_go_name, exam_go_cancel,
            exam_time_hour, exam_time_hour_tv, exam_time_miniute, exam_time_miniute_tv, exam_time_second, exam_time_second_tv;
    private Button go_in_exam;
    private TextView exam_go_allow_times;
    private long total_time;
    private long remain_time;
    /**
     * Start time string from the model, converted to milliseconds again on every tick.
     */
    private String time;

    public interface ExamBackI {
        public void go();

        public void gotoExam();
    }

    public UnstartSurveryPopWindow(final Context context, MySurveryModel myExamModel, ExamBackI examBackI) {
        super(context);
        this.context = context;
        this.myExamModel = myExamModel;
        this.examBackI = examBackI;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.unstart_exam_layout, null);
        go_in_exam = (Button) menuView.findViewById(R.id.go_in_exam);
        exam_go_name = (TextView) menuView.findViewById(R.id.exam_go_name);
        exam_go_cancel = (TextView) menuView.findViewById(R.id.exam_go_cancel);
        exam_time_hour = (TextView) menuView.findViewById(R.id.exam_time_hour);
        exam_time_hour_tv = (TextView) menuView.findViewById(R.id.exam_time_hour_tv);
        exam_time_miniute = (TextView) menuView.findViewById(R.id.exam_time_miniute);
        exam_time_miniute_tv = (TextView) menuView.findViewById(R.id.exam_time_miniute_tv);
        exam_time_second = (TextView) menuView.findViewById(R.id.exam_time_second);
        exam_time_second_tv = (TextView) menuView.findViewById(R.id.exam_time_second_tv);

        this.setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.update();

        exam_go_name.setText(myExamModel.getSurveyTitle());
        exam_go_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        go_in_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examBackI.go();
            }
        });
        time = myExamModel.getStartTime();
        // Same arithmetic as the tick. Here, though, exactly 0 counts as started because the test
        // below is <= 0.
        remain_time = (TimeUtils.getMilliscond(time) - System.currentTimeMillis()) / 1000;
        convertString(remain_time);
        if (remain_time <= 0) {
            // Called before the popup has been shown; it removes any tick and closes the keyboard.
            dismiss();
            examBackI.gotoExam();
        } else {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void dismiss() {
        // Removes the pending tick, which is what ends the countdown after cancel, since isGo is
        // not cleared here.
        handler.removeCallbacks(runnable);
        super.dismiss();
        // Requires the constructor's context to be an Activity; any other Context makes this cast
        // throw.
        Utils.closeInputKeyBoard((Activity) context);
    }

    /**
     * 把剩余秒数显示为时、分、秒
     *
     * @param _time 剩余秒数
     */
    private void convertString(long _time) {
        /**
         小于一分钟
         */
        if (_time < 60) {
            // Below 60 s only seconds remain visible, e.g. 30 shows "30". The hidden hour and
            // minute views are not made visible again by this class.
            exam_time_hour.setVisibility(View.GONE);
            exam_time_hour_tv.setVisibility(View.GONE);
            exam_time_miniute.setVisibility(View.GONE);
            exam_time_miniute_tv.setVisibility(View.GONE);
            exam_time_second.setText(_time + "");
            return;
        }
        // Example: 600 s gives min 10 and sec 0, with the hour views hidden.
        long min = _time / 60;
        if (min < 60) {
            long sec = _time % 60;
            exam_time_hour.setVisibility(View.GONE);
            exam_time_hour_tv.setVisibility(View.GONE);
            exam_time_miniute.setText(min + "");
            exam_time_second.setText(sec + "");
        } else {
            long sec = _time % 60;
            // Example: 7,384 s gives sec 4, min (7,380 % 3,600) / 60 = 3 and hour 7,380 / 3,600 =
            // 2.
            min = (_time - sec) % 3600 / 60;
            long hour = (_time - sec) / 3600;

            // Hours above 99 are capped in the display as "99+"; minutes and seconds are still
            // exact.
            if (hour > 99) {
                exam_time_hour.setText("99+");
            } else {
                exam_time_hour.setText(hour + "");
            }
            exam_time_miniute.setText(min + "");
            exam_time_second.setText(sec + "");
        }
    }

}
