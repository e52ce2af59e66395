/*
 * Serializable value object for one question type's tally. It has one getter and setter per field
 * and no checks, so counts and score are whatever the source supplied.
 */
package com.pelnevo.ccfa.exam.bean;

import java.io.Serializable;

/**
 * Score of one question type in an exam result: the type, how many of its questions were right,
 * wrong and unanswered, and the score gained on them.
 */
public class ExamScoreQuestionTypeBean implements Serializable {

    private int questionType;

    private int rightCount;

    private int errorCount;

    private int noCount;

    /**
     * A float keeps fractional points. The getter is getGetScore because the field itself is named
     * getScore.
     */
    private float getScore;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public float getGetScore() {
        return getScore;
    }

    public void setGetScore(float getScore) {
        this.getScore = getScore;
    }
}
