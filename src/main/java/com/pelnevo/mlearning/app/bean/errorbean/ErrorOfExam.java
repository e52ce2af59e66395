/*
 * Extends the exam exercise bean with an open-answer flag, a question type, a wrong-record id,
 * plain-text question content, a join time, and a result code with a message, so one object
 * carries both a question record and a status. It holds data only; every method is a plain getter
 * or setter with no checks.
 */
package com.pelnevo.mlearning.app.bean.errorbean;

import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;

public class ErrorOfExam extends ExerciseOfExam {

    private int IsOpenAnswer;

    public int getIsOpenAnswer() {
        return IsOpenAnswer;
    }

    public void setIsOpenAnswer(int isOpenAnswer) {
        IsOpenAnswer = isOpenAnswer;
    }

    private int QuestionType;

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int questionType) {
        QuestionType = questionType;
    }

    /**
     * result and msg are independent of the question fields; nothing in this class sets one from
     * the other.
     */
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int WrongId;
    private String QuestionContentNoHtml;
    private String JoinTime;

    public int getWrongId() {
        return WrongId;
    }

    public void setWrongId(int WrongId) {
        this.WrongId = WrongId;
    }

    public String getQuestionContentNoHtml() {
        return QuestionContentNoHtml;
    }

    public void setQuestionContentNoHtml(String QuestionContentNoHtml) {
        this.QuestionContentNoHtml = QuestionContentNoHtml;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(String JoinTime) {
        this.JoinTime = JoinTime;
    }
}
