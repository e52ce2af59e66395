/*
 * Summary for one question type: how many answers were wrong, right and not done, plus a score. No
 * code here computes or cross-checks these values, so the score is not derived from the counts.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

public class QuestionTypeDetail extends BeanBase {
    /**
     * An int code for the type. Its meaning is defined outside this class.
     */
    private int QuestionType; //题型
    private int WrongCount;
    private int RightCount;
    /**
     * NoDoneCount counts questions that were left unanswered. Like the other counts, it defaults
     * to 0 if never set.
     */
    private int NoDoneCount;
    private int Score;

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public int getWrongCount() {
        return WrongCount;
    }

    public void setWrongCount(int WrongCount) {
        this.WrongCount = WrongCount;
    }

    public int getRightCount() {
        return RightCount;
    }

    public void setRightCount(int RightCount) {
        this.RightCount = RightCount;
    }

    public int getNoDoneCount() {
        return NoDoneCount;
    }

    public void setNoDoneCount(int NoDoneCount) {
        this.NoDoneCount = NoDoneCount;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }
}
