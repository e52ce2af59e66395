/*
 * Result summary for one submitted exam. It holds the title, the submit time, the user's score,
 * the total and pass scores, a pass flag, and a breakdown by question type. Every member is a
 * plain field with a getter and setter, and no method checks the user's score against the pass
 * score.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

public class statistics extends BeanBase {
    private String ExamTitle;
    /**
     * Stored as the raw string that was received. Nothing here parses or formats it.
     */
    private String SubmitTime;
    private int UserScore;
    private int TotalScore;
    private int PassScore;
    /**
     * An int, not a boolean. It is set on its own and is never computed from UserScore and
     * PassScore here.
     */
    private int IsPassed;
    /**
     * One entry per question type, using the class of the same name. The field shares its name
     * with that class but is only a field. It is null until set, so callers iterating it must
     * check for null.
     */
    private List<QuestionTypeDetail> QuestionTypeDetail;
    public List<QuestionTypeDetail> getQuestionTypeDetail() {
        return QuestionTypeDetail;
    }

    public void setQuestionTypeDetail(List<QuestionTypeDetail> QuestionTypeDetail) {
        this.QuestionTypeDetail = QuestionTypeDetail;
    }


    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String ExamTitle) {
        this.ExamTitle = ExamTitle;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String SubmitTime) {
        this.SubmitTime = SubmitTime;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int UserScore) {
        this.UserScore = UserScore;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int TotalScore) {
        this.TotalScore = TotalScore;
    }

    public int getPassScore() {
        return PassScore;
    }

    public void setPassScore(int PassScore) {
        this.PassScore = PassScore;
    }

    public int getIsPassed() {
        return IsPassed;
    }

    public void setIsPassed(int IsPassed) {
        this.IsPassed = IsPassed;
    }
}
