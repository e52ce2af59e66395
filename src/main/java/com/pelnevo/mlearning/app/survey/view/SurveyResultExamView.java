/*
 * Shows one survey question read-only, optionally followed by its aggregate results. When isOpen
 * is set, setExamView appends a ResultView below the question, or a ResultStartView for star
 * questions.
 */
package com.pelnevo.mlearning.app.survey.view;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultItem;
import com.pelnevo.mlearning.app.exam.view.AnswerBase;
import com.pelnevo.mlearning.app.exam.view.ExamViewBase;

public class SurveyResultExamView extends ExamViewBase<SurveyResultItem> {
    private AnswerBase answerBase;
    private boolean isOpen;

    public SurveyResultExamView(Context context, SurveyResultItem item,
                                boolean isOpen) {
        super(context);
        // Both fields are set before next(), so any base-class step that reaches setData or the
        // setExamView override can see them.
        this.isOpen = isOpen;
        this.examPaperItem = item;
        setEnable(false);
        next();
    }

    @Override
    protected void setExamView() {
        super.setExamView();
        if (isOpen)
            addResult();
    }

    /**
     * The result view is chosen from the type of question index 0 and appended to ExamView after
     * the content that super.setExamView built.
     */
    private void addResult() {
        switch (getType(0)) {
            case SINGLE_CHOOSE:
            case MULTI_CHOOSE:
            case SUBJECTIVE:
                answerBase = new ResultView<>(context, examPaperItem, true);
                break;
            case STAR:
                answerBase = new ResultStartView<>(context,
                        examPaperItem, true);
                break;
        }
        ExamView.addView(answerBase.getView());
    }

    @Override
    public SurveyResultItem setData() {
        return examPaperItem;
    }
}
