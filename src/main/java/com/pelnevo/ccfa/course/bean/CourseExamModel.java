/*
 * Carries one course test entry: an id and title, a time length, the earned, passing and total
 * scores, an overplus test count and two ints named isPass and isShowDetail, each with a plain
 * getter and setter. The scores are separate ints with no check that score or passScore stay
 * within totalScore.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class CourseExamModel extends BaseObject implements Serializable {
    
	/**
	 * An int rather than a boolean; values pass through unchecked and default to 0 when never set.
	 */
	private int isShowDetail;
	
	private int testId;

	private int isPass;
	/**
	 * 标题
	 */
	private String testTitle;
	/**
	 * 考试时长
	 */
	private int timeLength;
	/**
	 * 考试分数
	 */
	private int score;
	/**
	 * 及格分数
	 */
	private int passScore;
	/**
	 * 总分数
	 */
	private int totalScore;

	private int overplusTestTimes;

	
	
	public int getIsShowDetail() {
		return isShowDetail;
	}

	public void setIsShowDetail(int isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public String getTestTitle() {
		return testTitle;
	}

	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}	
	
	public int getTestId() {
		return testId;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}
	
	public int getIsPass() {
		return isPass;
	}

	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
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

	public int getOverplusTestTimes() {
		return overplusTestTimes;
	}

	public void setOverplusTestTimes(int overplusTestTimes) {
		this.overplusTestTimes = overplusTestTimes;
	}

	
	
}
