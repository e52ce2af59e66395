/*
 * Shows one SurveyOfExam as an answerable question: the constructor stores it, passes true to
 * setEnable and calls next(), and setData returns the stored exam.
 */
package com.pelnevo.mlearning.app.survey.view;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.surveyBean.SurveyOfExam;
import com.pelnevo.mlearning.app.exam.view.ExamViewBase;

public class SurveyExamView extends ExamViewBase<SurveyOfExam> {

    private SurveyOfExam exam;

    public SurveyExamView(Context context, SurveyOfExam exam) {
        super(context);
        this.exam = exam;
        setEnable(true);
        next();
    }

    @Override
    public SurveyOfExam setData() {
        return exam;
    }
}
