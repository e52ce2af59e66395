/*
 * A judge (true/false) question that reuses all of the single-choice display. Its only change is
 * statusChange, which also sends the paper and status to the shared answer utility.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;

/**
 * 判断题
 */
public class Judge extends SingleChoose implements QuestionStatus {

    public Judge(Context context, ExamPaper examPaperList, boolean answerEnable) {
        super(context, examPaperList, answerEnable);
    }

    @Override
    public void statusChange(QStatus status) {
        // The paper is set before the status, so the utility applies the new status to this
        // question's paper. Only then is the listener told.
        ExamAnswerUtil util = ExamAnswerUtil.getUtil();
        util.setExamPaper(examPaper);
        util.setStatus(status);
        callBack(status);
    }
}
