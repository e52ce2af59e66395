/*
 * Holds one exam record as plain serializable state. Each field has exactly one getter and one
 * setter that store or return the value unchanged, so nothing here derives, validates or
 * cross-checks values. For example, examBegintime is not checked against examEndTime. Unset fields
 * stay at Java defaults: zero for every number and null for the title.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

/**
 * 考试信息类
 */

public class ExamBean implements Serializable {

    /**
     * testTimes and goInTestTimes are separate counters, and neither setter adjusts the other.
     */
    private int testTimes;
    /**
     * The three absolute times (applyEndTime, examBegintime, examEndTime) are longs, while
     * examLength and remainingTime are ints, so arithmetic mixing them widens to long.
     */
    private long applyEndTime;
    private int examLength;
    private int totalScore;
    private int goInTestTimes;
    /**
     * prepareStatus is an int code with no range check.
     */
    private int prepareStatus;
    private String examTitle;
    private int examId;
    /**
     * The is-prefixed fields are ints rather than booleans, and nothing here restricts them to
     * particular values.
     */
    private int isGoIn;
    private int isPass;
    /**
     * A field named getScore gives the accessor pair getGetScore and setGetScore.
     */
    private int getScore;
    private int isOpenScore;
    private int isPublishScore;
    private int isReadOver;
    private long examBegintime;
    /**
     * remainingTime is stored as given and is not recomputed from examEndTime or the clock.
     */
    private int remainingTime;
    private int isOpenAnswer;
    /**
     * passScore and totalScore are independent ints. A pass is not inferred from getScore, since
     * isPass is its own stored field.
     */
    private int passScore;
    private long examEndTime;

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public long getExamBegintime() {
        return examBegintime;
    }

    public void setExamBegintime(long examBegintime) {
        this.examBegintime = examBegintime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public int getIsGoIn() {
        return isGoIn;
    }

    public void setIsGoIn(int isGoIn) {
        this.isGoIn = isGoIn;
    }

    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    public int getGoInTestTimes() {
        return goInTestTimes;
    }

    public void setGoInTestTimes(int goInTestTimes) {
        this.goInTestTimes = goInTestTimes;
    }

    public int getExamLength() {
        return examLength;
    }

    public void setExamLength(int examLength) {
        this.examLength = examLength;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getGetScore() {
        return getScore;
    }

    public void setGetScore(int getScore) {
        this.getScore = getScore;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public int getIsPublishScore() {
        return isPublishScore;
    }

    public void setIsPublishScore(int isPublishScore) {
        this.isPublishScore = isPublishScore;
    }

    public int getIsOpenScore() {
        return isOpenScore;
    }

    public void setIsOpenScore(int isOpenScore) {
        this.isOpenScore = isOpenScore;
    }

    public int getIsReadOver() {
        return isReadOver;
    }

    public void setIsReadOver(int isReadOver) {
        this.isReadOver = isReadOver;
    }

    public int getIsOpenAnswer() {
        return isOpenAnswer;
    }

    public void setIsOpenAnswer(int isOpenAnswer) {
        this.isOpenAnswer = isOpenAnswer;
    }

    public int getPrepareStatus() {
        return prepareStatus;
    }

    public void setPrepareStatus(int prepareStatus) {
        this.prepareStatus = prepareStatus;
    }
}
