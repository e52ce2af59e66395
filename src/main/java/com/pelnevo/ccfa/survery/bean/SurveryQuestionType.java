/*
 * Pairs a survey question type code with the number of questions of that type; both stay 0 until
 * their setters run.
 */
package com.pelnevo.ccfa.survery.bean;

/**
 * Number of questions of one type in a survey: 0 single choice, 1 multiple choice, 2 open
 * question, 3 rating.
 */
public class SurveryQuestionType {

    private int questionType;

    /**
     * A count, so 0 means the survey has no question of this type.
     */
    private int questionCount;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
