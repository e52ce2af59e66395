/*
 * Holds one question row with its title, text, category name, time, photo address and the three
 * counters Integration, AnswerCount and NewAnswerCount. Fields are filled only through the setters
 * and read back unchanged. The int fields are 0 until set, and the strings are null until set. The
 * isCheck flag lives only on the device. A list screen can mark rows with it without affecting
 * what came from the server.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One row of "my questions" or "my answers".
 */
public class MyQuestionModel extends BaseObject implements Serializable {
    private int QuestionId;
    private String Title;
    private String Question;
    private String SortName;
    private String QuestionTime;
    /**
     * Stored as the text received; nothing here checks or builds the address.
     */
    private String PhotoUrl;
    private int AnswerCount;
    private int Integration;
    /**
     * A separate counter from AnswerCount; nothing here relates or limits the two.
     */
    private int NewAnswerCount;
    /** Picked for deletion; local state, not sent by the server. */
    private boolean isCheck;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getSortName() {
        return SortName;
    }

    public void setSortName(String sortName) {
        SortName = sortName;
    }

    public String getQuestionTime() {
        return QuestionTime;
    }

    public void setQuestionTime(String questionTime) {
        QuestionTime = questionTime;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public int getIntegration() {
        return Integration;
    }

    public void setIntegration(int integration) {
        Integration = integration;
    }

    public int getNewAnswerCount() {
        return NewAnswerCount;
    }

    public void setNewAnswerCount(int newAnswerCount) {
        NewAnswerCount = newAnswerCount;
    }

    /**
     * The getter is isCheck() and the setter is setIsCheck, which is the pair callers must use.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only this setter changes the mark, and nothing resets it. A model that is shown again keeps
     * its mark until it is set back to false.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
