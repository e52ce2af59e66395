/*
 * Extends the right-answer view with a donut chart of how many people answered right versus wrong.
 * initView builds the base view and then adds the chart. setDataOnView fills the chart, and shows
 * the message only when someone has answered.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.course.view.RightAnswerBase;
import com.pelnevo.mlearning.app.util.ui.DountChart01View;

public class RightAnswer<T extends ExerciseOfExam> extends RightAnswerBase<T> {
    private Context context;

    public RightAnswer(T examPaper, Context context) {
        super(examPaper, context);
        this.context = context;
    }

    private DountChart01View pieChart02View;

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        super.initView();
        addChart();
    }

    /**
     * The chart spans the full screen width and is 40% as tall. On a 1080 px wide screen it is
     * 1080 by 432 px, centred vertically in layout_2.
     */
    public void addChart() {
        pieChart02View = new DountChart01View(context);
        pieChart02View.setCountName(context.getString(R.string.people));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int scrWidth = dm.widthPixels;
        int scrHeight = (int) (dm.widthPixels * 0.4);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrWidth, scrHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_2.addView(pieChart02View, layoutParams);
    }

    @Override
    public void setDataOnView() {
        super.setDataOnView();
        // This is skipped until addChart has created the chart, so the base data still binds if it
        // runs first.
        if (pieChart02View != null) {
            pieChart02View.setPercent(examPaper.getAlreadyAnswerRightCount(), examPaper.getAlreadyAnswerWrongCount());
            show();
        }
    }

    private void show() {
        int alreadyAnswerRightCount = examPaper.getAlreadyAnswerRightCount();
        // The message is hidden when there are no answers at all. For example, 0 right and 0 wrong
        // gives 0, so it stays hidden.
        if (alreadyAnswerRightCount + examPaper.getAlreadyAnswerWrongCount() <= 0) {
            right_answer_msg.setVisibility(View.GONE);
        } else {
            right_answer_msg.setVisibility(View.VISIBLE);
        }
    }
}
