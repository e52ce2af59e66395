/*
 * Builds the exam-entry popup from an ExamDetailObject. The layout is inflated; the window is made
 * full width, focusable and closable by an outside touch; then the fields are filled from the
 * object's data. Cancel and every other close go through the overridden dismiss, which also closes
 * the soft keyboard. The enter button only calls go() and leaves the window open.
 */
package com.pelnevo.mlearning.app.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exam.bean.ExamDetailObject;
import com.pelnevo.mlearning.app.exam.bean.ExamGoInModel;

/**
 *
 * 进入考试主弹窗类
 * <p>
 * Bottom popup with the details of an exam in progress: title, length, attempts left, pass and
 * total score, time window and rules. The enter button hands control back through ExamBackI.go();
 * the caller dismisses the window.
 */
public class ExamPopWindow extends PopupWindow {

    private Context context;

    public interface ExamBackI {
        public void go();
    }

    /**
     * Callers must pass an Activity, because dismiss casts the context to Activity to close the
     * soft keyboard.
     */
    public ExamPopWindow(Context context, ExamDetailObject myExamModel, final ExamBackI examBackI) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.exam_goin_layout, null);
        Button go_in_exam = (Button) menuView.findViewById(R.id.go_in_exam);
        TextView exam_go_name = (TextView) menuView.findViewById(R.id.exam_go_name);
        TextView exam_go_cancel = (TextView) menuView.findViewById(R.id.exam_go_cancel);
        TextView exam_go_remain_time = (TextView) menuView.findViewById(R.id.exam_go_remain_time);
        TextView exam_go_allow_times = (TextView) menuView.findViewById(R.id.exam_go_allow_times);
        TextView exam_go_time = (TextView) menuView.findViewById(R.id.exam_go_time);
        TextView exam_begin_time = (TextView) menuView.findViewById(R.id.exam_begin_time);
        LinearLayout exam_go_add_ll = (LinearLayout) menuView.findViewById(R.id.exam_go_add_ll);

        this.setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focus makes the popup, not the window beneath it, take touches and the back key.
        this.setFocusable(true);
        // A non-null background is what lets setOutsideTouchable dismiss the window on a touch
        // outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Applies the settings above to the window.
        this.update();

        ExamGoInModel data = myExamModel.getData();
        // Without data only the attempt count and the cancel text are filled in; the other fields
        // keep the layout's text.
        if (data != null) {
            exam_go_name.setText(data.getExamTitle());
            // The exam length is followed by the minutes text, so 90 shows as "90 " plus that
            // unit.
            exam_go_remain_time.setText(data.getExamLength() + " " + context.getString(R.string.minutes));
            // The format string takes the pass score first, then the total score.
            exam_go_time.setText(String.format(context.getString(R.string.exam_pass_total_score), data.getPassScore(),
                    data.getTotalScore()));
            exam_begin_time.setText(data.getExamStartTime() + "~" + data.getExamEndTime());
            if (data.getExamRuleList() != null) {
                // Adds one plain TextView per rule, in list order.
                for (String rule : data.getExamRuleList()) {
                    TextView ruleView = new TextView(context);
                    ruleView.setText(rule);
                    exam_go_add_ll.addView(ruleView);
                }
            }
        }
        // Read from the object itself rather than its data, so it shows even when data is null.
        exam_go_allow_times.setText(myExamModel.getTestTimes() + " " + context.getString(R.string.times_exam));
        exam_go_cancel.setText(R.string.button_cancel);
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
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, for the cancel button and for outside touches alike.
        Utils.closeInputKeyBoard((Activity) context);
    }
}
