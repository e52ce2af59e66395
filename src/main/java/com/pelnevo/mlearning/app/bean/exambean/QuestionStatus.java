/*
 * Records the state of one question by its position. It stores a QStatus, a display type and a
 * result code, which together tell a screen how to mark that question. It implements Serializable
 * so it can be passed through Java serialization. This works only if the ExamType value stored in
 * it is serializable as well.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.io.Serializable;

/**
 * 用这个类来记录题目是否用户做过
 */
public class QuestionStatus implements Serializable {

    /**
     * A plain int that nothing here checks or interprets.
     */
    private int res; ///刷新结果的返回值
    private QStatus status; //题的状态
    private ExamType type;//显示的类型  正确的、错误的等
    /**
     * The question's index, which ties this record back to its question.
     */
    private int questionOrder;//题的索引


    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;

    }

    public ExamType getType() {
        return type;
    }

    public void setType(ExamType type) {
        this.type = type;
    }

    public int getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        this.questionOrder = questionOrder;
    }

    public QStatus getStatus() {
        return status;
    }

    public void setStatus(QStatus status) {
        this.status = status;
    }
}
