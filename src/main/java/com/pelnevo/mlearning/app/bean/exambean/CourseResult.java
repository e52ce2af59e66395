/*
 * Extends the exam question bean with the graded view of one answered question: the correct
 * answers as strings, a wrong-question flag, the score the user earned and a correct-answer
 * string. Nothing here ties these fields to each other or to the inherited ones.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.util.List;

public class CourseResult extends ExamPaper {
    private List<String> rightAnswer;

    public List<String> getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(List<String> rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    private int wrongQuestionFlag;

    public int getWrongQuestionFlag() {

        return wrongQuestionFlag;
    }

    public void setWrongQuestionFlag(int wrongQuestionFlag) {
        this.wrongQuestionFlag = wrongQuestionFlag;
    }

    private int userAnswerScore;

    public int getUserAnswerScore() {
        return userAnswerScore;
    }

    public void setUserAnswerScore(int userAnswerScore) {
        this.userAnswerScore = userAnswerScore;
    }

    /**
     * answerRight is a single String kept apart from the rightAnswer list; neither is built from
     * the other.
     */
    private String answerRight;

    public String getAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(String answerRight) {
        this.answerRight = answerRight;
    }
}
