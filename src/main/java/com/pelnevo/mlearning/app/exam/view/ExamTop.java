/*
 * Header part of an exam screen with total, finished and unfinished question counters; the
 * constructor inflates exam_top_layout and finds the three TextViews, and setDataOnView writes no
 * text into them.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

/**
 * 考试的头部分 ，，共有多少道题等。。
 *
 */
public class ExamTop extends ExamAnswer {


    //总共有多少道题目
    private TextView totalQuestion;
    //完成题目的数量
    private TextView finishQ;
    //没有完成题目的数量
    private TextView noFinishQ;

    public ExamTop(ExamPaper examPaper, Context context) {
        super(examPaper, context);
        initView();
    }


    @Override
    public void initView() {
        // Inflated without a parent, so the container it is later added to decides the root's
        // layout params.
        AnswerView = inflater.inflate(R.layout.exam_top_layout, null);
        totalQuestion = (TextView) AnswerView.findViewById(R.id.total_question);
        finishQ = (TextView) AnswerView.findViewById(R.id.question_finish_count);
        noFinishQ = (TextView) AnswerView.findViewById(R.id.not_finish_count);
        setDataOnView();
    }

    @Override
    public void setDataOnView() {

    }
}
