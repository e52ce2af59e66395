/*
 * Base settings for one test: the title and ID, start and end times, length, the user's remaining
 * time and attempts, the pass and total scores, the pass state and the paper ID. Every member is a
 * plain field with an accessor, and nothing works out remaining time or attempts from the others.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

public class Testbase extends BeanBase {

    /**
     * The start and end times are longs, while the length and remaining time are ints. Their units
     * are not set here, so check the source before doing arithmetic that mixes them.
     */
    private long testEndTime;
    private int testId;
    private int testLength;
    private String testTitle;
    /**
     * Stored as given and not counted down here. Any timer has to keep and update it itself.
     */
    private int userRemainingTime;
    private int overplusTestTimes; //剩余次数, 剩余最大答题次数
    private long testStartTime;
    private int passScore;
    /**
     * An int pass state. ExerciseResultObject keeps the same idea as a boolean.
     */
    private int isPass;
    private int totalScore;
    /**
     * Can be matched against ExerciseObject's PaperId, but nothing here links the two.
     */
    private int paperId;

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setTestEndTime(long testEndTime) {
        this.testEndTime = testEndTime;
    }

    public long getTestEndTime() {
        return testEndTime;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestLength(int testLength) {
        this.testLength = testLength;
    }

    public int getTestLength() {
        return testLength;
    }

    public void setUserRemainingTime(int userRemainingTime) {
        this.userRemainingTime = userRemainingTime;
    }

    public int getUserRemainingTime() {
        return userRemainingTime;
    }

    public void setTestStartTime(long testStartTime) {
        this.testStartTime = testStartTime;
    }

    public long getTestStartTime() {
        return testStartTime;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setOverplusTestTimes(int overplusTestTimes) {
        this.overplusTestTimes = overplusTestTimes;
    }

    public int getOverplusTestTimes() {
        return overplusTestTimes;
    }
}
