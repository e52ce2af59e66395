/*
 * Holds one wrong-question row: its id, the exam title, the join time and the question text. The
 * isCheck flag is set only on the device. Marking a row there leaves the server's data unchanged.
 * Ints start at 0 and strings start at null.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One question of the wrong-question book.
 */
public class WrongModel extends BaseObject implements Serializable {
    /**
     * The id of this record, kept separately from any question or exam id.
     */
    private int WrongId;
    private String ExamTitle;
    private String JoinTime;
    private String QuestionContentNoHtml;
    /** Picked for deletion; local state, not sent by the server. */
    private boolean isCheck;

    public int getWrongId() {
        return WrongId;
    }

    public void setWrongId(int wrongId) {
        WrongId = wrongId;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(String joinTime) {
        JoinTime = joinTime;
    }

    public String getQuestionContentNoHtml() {
        return QuestionContentNoHtml;
    }

    public void setQuestionContentNoHtml(String questionContentNoHtml) {
        QuestionContentNoHtml = questionContentNoHtml;
    }

    /**
     * Paired with setIsCheck, not setCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
