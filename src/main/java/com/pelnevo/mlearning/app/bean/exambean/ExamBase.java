/*
 * Holds one exam's settings and the user's standing in it: timing, score thresholds, attempt
 * counts, pass state, anti-cheating and screen-leave limits, plus a request state from the xUtils
 * HTTP library. It extends BeanBase and marks examTitle with the xUtils database Id annotation, so
 * the title serves as the row key when the library stores it. Every accessor reads or writes one
 * field directly.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.http.HttpHandler;
import com.pelnevo.ccfa.course.download.model.BeanBase;

public class ExamBase extends BeanBase{

    /**
     * status uses the xUtils HttpHandler.State type and is null until set; nothing in this class
     * updates it.
     */
    private HttpHandler.State status;

    public int getAllowLeaveTimes() {
        return allowLeaveTimes;
    }

    public void setAllowLeaveTimes(int allowLeaveTimes) {
        this.allowLeaveTimes = allowLeaveTimes;
    }

    //可离屏次数
    private int allowLeaveTimes;

    public ExamBase() {
    }

    public HttpHandler.State getStatus() {
        return status;
    }

    public void setStatus(HttpHandler.State status) {
        this.status = status;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    private int examId;
    private String examRuleList;

    public String getExamRuleList() {
        return this.examRuleList;
    }

    public void setExamRuleList(String examRuleList) {
        this.examRuleList = examRuleList;
    }

    /**
     * Start and end times are long, while examLength and userRemainingTime are int; no unit is
     * fixed in this class.
     */
    private long examEndTime;

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    private long examStartTime;

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    private int examLength;

    public int getExamLength() {
        return examLength;
    }

    public void setExamLength(int examLength) {
        this.examLength = examLength;
    }
    /**
     * With examTitle as the key, two exams that share a title map to the same stored row.
     */
    @Id(column = "examTitle")
    private String examTitle;

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    /** 用户考试剩余时长 */
    private int userRemainingTime;

    public int getUserRemainingTime() {
        return userRemainingTime;
    }

    public void setUserRemainingTime(int userRemainingTime) {
        this.userRemainingTime = userRemainingTime;
    }
    private int examScore;

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    private int passScore;

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }


    //是否已进入考试
    private int isGoIn;

    //是否开启防作弊
    private boolean isAntiCheating;

    /**
     * The boolean field isAntiCheating is exposed as isAntiCheating() and setAntiCheating(), so as
     * a bean property it is named antiCheating.
     */
    public boolean isAntiCheating() {
        return isAntiCheating;
    }

    public void setAntiCheating(boolean antiCheating) {
        isAntiCheating = antiCheating;
    }

    public int getIsGoIn() {
        return isGoIn;
    }

    public void setIsGoIn(int isGoIn) {
        this.isGoIn = isGoIn;
    }

    //是否及格
    private int isPass;

    /**
     * The int field isPass is read and written through getPass and setPass; it is an int flag, not
     * a boolean.
     */
    public int getPass() {
        return isPass;
    }

    public void setPass(int pass) {
        isPass = pass;
    }
    //剩余考试次数
    private int overplusTestTimes;
    //总共考试次数
    private int testTimes;
    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }
    //总分
    private int totalScore;
    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
    /**
     * resultFlag and IsOpenRightAnswer are int flags with no range check here, and they default to
     * 0.
     */
    private int resultFlag;

    public int getResultFlag() {

        return resultFlag;
    }

    public void setResultFlag(int ResultFlag) {
        this.resultFlag = ResultFlag;
    }
    private int IsOpenRightAnswer;
    public int getIsOpenRightAnswer() {
        return IsOpenRightAnswer;
    }

    public void setIsOpenRightAnswer(int IsOpenRightAnswer) {
        this.IsOpenRightAnswer = IsOpenRightAnswer;
    }
    private int goInTestTimes;
}
