/*
 * Holds one exam's score summary: the title, the total and user score, the exam id, the allowed
 * and used attempt counts, the begin and end times, the duration, and a list of per-question-type
 * results. It is a plain mutable holder with a getter and a setter for each field. Its toString
 * prints every field, and prints the list through the list's own toString.
 */
package com.pelnevo.ccfa.exam.bean;

import java.util.List;

public class ExamScoreBean {

    /**
     * examinationTitle	String	考卷名称
     * totalScore	 int	考卷总分
     * userScore	 int	当前用户分数
     * examId 		int 	试卷id
     * testTimes	int		可考次数
     * userTestTimes	int		已考次数（当前用户）
     * examBegintime	long	考卷开始时间(时间戳)
     * examEndTime		long	考卷结束时间（时间戳）
     * examLength		int		考试时长
     * scoreData		List	各题型的成绩
     */

    private String examinationTitle;
    /**
     * Scores are whole numbers, and nothing here checks that userScore stays within totalScore or
     * matches the per-type scores.
     */
    private int totalScore;
    private int userScore;
    private int examId;
    /**
     * The allowed and used attempt counts are stored separately; no remaining count is derived
     * here.
     */
    private int testTimes;
    private int userTestTimes;
    /**
     * Both times are stored as the raw long values given, with no unit conversion or ordering
     * check.
     */
    private long examBegintime;
    private long examEndTime;
    private int examLength;

    /**
     * Stays null until it is set; the per-type rows in it are the kind that ExamScoreAdapter
     * displays.
     */
    private List<ExamScoreQuestionTypeBean> scoreData;

    public String getExaminationTitle() {
        return examinationTitle;
    }

    public void setExaminationTitle(String examinationTitle) {
        this.examinationTitle = examinationTitle;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    public int getUserTestTimes() {
        return userTestTimes;
    }

    public void setUserTestTimes(int userTestTimes) {
        this.userTestTimes = userTestTimes;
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

    public int getExamLength() {
        return examLength;
    }

    public void setExamLength(int examLength) {
        this.examLength = examLength;
    }

    public List<ExamScoreQuestionTypeBean> getScoreData() {
        // Returns the stored reference itself, so changes made through it change this bean's list.
        return scoreData;
    }

    public void setScoreData(List<ExamScoreQuestionTypeBean> socreData) {
        // Stores the given list reference as it is, so later changes by the caller show through
        // getScoreData.
        this.scoreData = socreData;
    }

    @Override
    public String toString() {
        // A null title or list prints as the text null instead of failing, because string
        // concatenation converts null.
        return "ExamScoreBean{" +
                "examinationTitle='" + examinationTitle + '\'' +
                ", totalScore=" + totalScore +
                ", userScore=" + userScore +
                ", examId=" + examId +
                ", testTimes=" + testTimes +
                ", userTestTimes=" + userTestTimes +
                ", examBegintime=" + examBegintime +
                ", examEndTime=" + examEndTime +
                ", examLength=" + examLength +
                ", scoreData=" + scoreData +
                '}';
    }
}
