/*
 * Adds a must-answer flag, stored as an int, to the ExamPaper fields for a survey question.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

/**
 * 问卷调查的试题
 *
 */

public class SurveyOfExam extends ExamPaper {
    private int IsMust; // 必答标志

    public int getIsMust() {
        return IsMust;
    }

    public void setIsMust(int isMust) {
        IsMust = isMust;
    }
}
