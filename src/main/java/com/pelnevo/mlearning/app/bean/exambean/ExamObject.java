/*
 * Data holder that the JSON reply of entering an exam maps onto, with the status code and message
 * inherited from Result.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.util.List;

/**
 * Reply of entering an online exam: the exam header, the question list and the session values
 * that the heartbeat and the submit send back.
 */
public class ExamObject extends Result {
    private ExamBase exambase;
    /**
     * One entry per question of the paper; the setter stores the caller's list as given, so later
     * changes to that list show here.
     */
    private List<ExamPaper> exampaper;
    /**
     * These two session strings are only stored and returned here; nothing in this class reads or
     * checks them.
     */
    private String mobileExamToken;
    private String examSenduserId;

    public ExamBase getExambase() {
        return exambase;
    }

    public void setExambase(ExamBase exambase) {
        this.exambase = exambase;
    }

    public List<ExamPaper> getExampaper() {
        return exampaper;
    }

    public void setExampaper(List<ExamPaper> exampaper) {
        this.exampaper = exampaper;
    }

    public String getMobileExamToken() {
        return mobileExamToken;
    }

    public void setMobileExamToken(String mobileExamToken) {
        this.mobileExamToken = mobileExamToken;
    }

    public String getExamSenduserId() {
        return examSenduserId;
    }

    public void setExamSenduserId(String examSenduserId) {
        this.examSenduserId = examSenduserId;
    }
}
