/*
 * Answer block for an exercise question. initView inflates the layout, looks up its views and
 * fills them through setDataOnView. The right answer comes from ExerciseAnswerUtil, and the rate
 * comes from the paper's answer counts.
 */
package com.pelnevo.mlearning.app.course.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.exam.view.ExamAnswer;
import com.pelnevo.mlearning.app.exercise.ExerciseAnswerUtil;

/**
 * Right answer block of an exercise question: the right answer, how many people answered and how
 * many of them got it right. layout_2 is free room for a chart.
 * <p>
 * The constructor does not build the view; the owner calls {@link #initView()} once the object is
 * complete.
 */
public class RightAnswerBase<T extends ExerciseOfExam> extends ExamAnswer<T> {

    protected TextView right_answer_text;
    protected TextView right_answer_msg;
    protected RelativeLayout layout_2;

    public RightAnswerBase(T examPaper, Context context) {
        super(examPaper, context);
    }

    @Override
    public void initView() {
        // Inflated without a parent; the owner attaches AnswerView itself.
        AnswerView = inflater.inflate(R.layout.right_answer_layout, null);
        right_answer_text = (TextView) AnswerView.findViewById(R.id.right_answer_text);
        right_answer_msg = (TextView) AnswerView.findViewById(R.id.right_answer_msg);
        layout_2 = (RelativeLayout) AnswerView.findViewById(R.id.layout_2);
        setDataOnView();
    }

    @Override
    public void setDataOnView() {
        // The shared ExerciseAnswerUtil is pointed at this paper before it is asked, so the answer
        // belongs to this question.
        String answer = ExerciseAnswerUtil.getUtil().setExamPaper(examPaper).getRightAnswer(context);
        right_answer_text.setText(context.getString(R.string.exam_right_answer) + answer);
        int count = examPaper.getAlreadyAnswerCount();
        int right = examPaper.getAlreadyAnswerRightCount();
        // Integer percentage, cut down rather than rounded: 6 right of 8 gives 600 / 8 = 75, and 2
        // of 3 gives 66; with no answers yet it is 0, which avoids a division by zero.
        int percent = count > 0 ? right * 100 / count : 0;
        right_answer_msg.setText(String.format(context.getString(R.string.right_answer_msg), count, percent));
    }
}
