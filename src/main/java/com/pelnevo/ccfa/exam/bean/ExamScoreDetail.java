/*
 * Plain holder for the exam score response, filled through setters and read back unchanged by
 * getters.
 */
package com.pelnevo.ccfa.exam.bean;

/**
 * Exam score response: result (1 on success), message and the score of the exam in dataList
 * (user score, total score and the score per question type).
 */
public class ExamScoreDetail {

    private int result;

    private String msg;

    /**
     * dataList holds one ExamScoreBean object, not a collection.
     */
    private ExamScoreBean dataList;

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

    public ExamScoreBean getDataList() {
        return dataList;
    }

    public void setDataList(ExamScoreBean dataList) {
        this.dataList = dataList;
    }
}
