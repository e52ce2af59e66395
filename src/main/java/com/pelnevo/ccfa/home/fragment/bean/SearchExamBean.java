/*
 * Extends the exam list entry type with a status code. It overrides the exam accessors so that
 * each one reads or writes the inherited field directly. Only status is declared here; examTitle,
 * examId, the times, counters and scores all come from the parent.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import com.pelnevo.ccfa.center.bean.ExamListBean;

import java.io.Serializable;

/**
 * Instances carry the parent's fields, and the overrides below compile only because those fields
 * are visible to this subclass.
 */
public class SearchExamBean extends ExamListBean.DataListBean implements Serializable {

    /**
     * The one field added here, which starts at 0 and is not checked.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each override returns or assigns the field with no conversion, so anything the parent
     * accessors did beyond that does not run for this type.
     */
    @Override
    public String getExamTitle() {
        return examTitle;
    }

    @Override
    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }


    @Override
    public long getExamBegintime() {
        return examBegintime;
    }


    @Override
    public void setExamBegintime(long examBegintime) {
        this.examBegintime = examBegintime;
    }

    @Override
    public long getExamEndTime() {
        return examEndTime;
    }

    @Override
    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }


    @Override
    public int getExamId() {
        return examId;
    }

    @Override
    public void setExamId(int examId) {
        this.examId = examId;
    }

    @Override
    public int getGoInTestTimes() {
        return goInTestTimes;
    }

    @Override
    public void setGoInTestTimes(int goInTestTimes) {
        this.goInTestTimes = goInTestTimes;
    }

    @Override
    public int getTestTimes() {
        return testTimes;
    }

    @Override
    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    @Override
    public int getGetScore() {
        return getScore;
    }

    @Override
    public void setGetScore(int getScore) {
        this.getScore = getScore;
    }

    @Override
    public int getPassScore() {
        return passScore;
    }

    @Override
    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    @Override
    public int getTotalScore() {
        return totalScore;
    }

    @Override
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * examLength is typed long here, unlike the int in ExamBean.
     */
    @Override
    public long getExamLength() {
        return examLength;
    }

    @Override
    public void setExamLength(long examLength) {
        this.examLength = examLength;
    }
}
