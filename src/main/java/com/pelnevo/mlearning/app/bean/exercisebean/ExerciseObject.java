/*
 * Holds an exercise response for one paper. It has a result code and message, the paper ID, and
 * two independent question lists: raw ExerciseItem entries and ExerciseOfExam entries for display.
 * No code here converts one list into the other, so each must be filled on its own.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

public class ExerciseObject extends BeanBase {
    private int result;
    private String msg;
    private int PaperId;
    /**
     * Null until set. Callers must check it before iterating.
     */
    private List<ExerciseItem> QuestionList;

    public List<ExerciseOfExam> getExerciseOfExams() {
        return exerciseOfExams;
    }

    public void setExerciseOfExams(List<ExerciseOfExam> exerciseOfExams) {
        this.exerciseOfExams = exerciseOfExams;
    }

    /**
     * Declared below its accessors but still an ordinary instance field. It starts as null.
     */
    private List<ExerciseOfExam> exerciseOfExams ;

    public List<ExerciseItem> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(List<ExerciseItem> QuestionList) {
        this.QuestionList = QuestionList;
    }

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

    public int getPaperId() {
        return PaperId;
    }

    public void setPaperId(int PaperId) {
        this.PaperId = PaperId;
    }
}
