/*
 * Shows the analysis text for a question: the constructor keeps its own context, inflates
 * exam_analysis_layout, and fills the answer_analysis TextView from ExamPaperUtilBase.getAnalysis.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;

/**
 * 显示答题的分析
 *
 */
public class ExamAnalysis<T extends CourseResult> extends ExamAnswer<T> {

    private Context context;
    private TextView analysis;

    public ExamAnalysis(T examPaper, Context context) {
        super(examPaper, context);
        // This class's own context field has to be set before initView, because setDataOnView
        // reads it and not the one held by ExamAnswer.
        this.context = context;
        initView();
    }

    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.exam_analysis_layout, null);
        analysis = (TextView) AnswerView.findViewById(R.id.answer_analysis);
        setDataOnView();
    }

    @Override
    public void setDataOnView() {
        ExamPaperUtilBase util = new ExamPaperUtilBase<T>(examPaper);

        analysis.setText(util.getAnalysis(context));

    }
}
