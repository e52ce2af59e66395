/*
 * Extends ExamPaper with three survey fields: a question's sub-answers, a must-answer flag held as
 * an int, and free text entered for the other choice.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;

import java.util.List;

public class SurveryQuestionAnswer extends ExamPaper {

    /**
     * Returned and replaced as the same reference, with no copy made.
     */
    private List<QuestionAnswer> list;

    private int mustBeAnswer;

    private String answerOther; //其他

    public String getAnswerOther() {
        return answerOther;
    }

    public void setAnswerOther(String answerOther) {
        this.answerOther = answerOther;
    }

    public int getMustBeAnswer() {
        return mustBeAnswer;
    }

    public void setMustBeAnswer(int mustBeAnswer) {
        this.mustBeAnswer = mustBeAnswer;
    }

    public List<QuestionAnswer> getList() {
        return list;
    }

    public void setList(List<QuestionAnswer> list) {
        this.list = list;
    }


    /**
     * Prints only the list field; mustBeAnswer, answerOther and anything inherited from ExamPaper
     * are left out.
     */
    @Override
    public String toString() {
        return "SurveryQuestionAnswer{" +
                "list=" + list +
                '}';
    }
}
