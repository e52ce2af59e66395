/*
 * Holds one question entry as plain serializable state, with each field stored and returned
 * unchanged by one getter and one setter. Paired fields are set independently: questionTimeDiff is
 * not computed from questionTime, and isExpired is not derived from expired. Either pair can
 * therefore disagree if only one side is set.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

// 问答
public class WenWenBean implements Serializable {

    private int questionId;
    private String title;
    private long questionTime;
    private long questionTimeDiff;
    /**
     * Text form kept alongside the int isExpired. When unset it is null, while isExpired reads 0.
     */
    private String expired;
    private int isExpired;
    /**
     * userId is an int, while userName and photoUrl are text, and all three are stored
     * independently.
     */
    private int userId;
    private String userName;
    private String photoUrl;
    /**
     * answerCount and browseCount are plain counters whose setters accept any int, negatives
     * included.
     */
    private int answerCount;
    private int browseCount;
    /**
     * isCollect, isMine and isExpired are ints, not booleans, and nothing here limits their
     * values.
     */
    private int isCollect;
    /**
     * status is an int code with no range check, and it starts at 0.
     */
    private int status;
    private int isMine;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(long questionTime) {
        this.questionTime = questionTime;
    }

    public long getQuestionTimeDiff() {
        return questionTimeDiff;
    }

    public void setQuestionTimeDiff(long questionTimeDiff) {
        this.questionTimeDiff = questionTimeDiff;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }
}
