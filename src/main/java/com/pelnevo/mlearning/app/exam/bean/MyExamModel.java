/*
 * One row of the user's exam list: title, exam-user id, status flags stored as ints, begin and end
 * times as strings, attempt counters, time length, scores and remaining time. Rows are collected
 * in MyExamObject's dataList; the class only stores what its setters receive and checks no ranges
 * or combinations.
 */
package com.pelnevo.mlearning.app.exam.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

//我的考试
public class MyExamModel extends BaseObject implements Serializable {
	private String ExamTitle;
	private int EuId; //考试用户ID

	/**
	 * Status, pass, go-in and publish-score flags are plain ints; no values are defined or checked
	 * here, so their meaning rests with whoever sets them.
	 */
	private int ExamUserStatus;
	private int Pass;//是否通过
	private int IsGoIn;
	private int IsPublishScore;

	private String ExamBeginTime;//开始时间
	private String ExamEndTime;
	/**
	 * TestTimes and GoInTestTimes are separate counters that this class never relates to each
	 * other; both are kept as given, negatives included.
	 */
	private int TestTimes;
	private int GoInTestTimes;
	private int TimeLength;
	/**
	 * PassScore and TotalScore are independent fields; nothing here keeps PassScore at or below
	 * TotalScore.
	 */
	private int PassScore;
	private int TotalScore;
	private int RemainingTime;

	public int getIsPublishScore() {
		return IsPublishScore;
	}

	public void setIsPublishScore(int isPublishScore) {
		IsPublishScore = isPublishScore;
	}

	public String getExamTitle() {
		return ExamTitle;
	}

	public void setExamTitle(String examTitle) {
		ExamTitle = examTitle;
	}

	public int getEuId() {
		return EuId;
	}

	public void setEuId(int euId) {
		EuId = euId;
	}

	public int getPass() {
		return Pass;
	}

	public void setPass(int pass) {
		Pass = pass;
	}

	public int getIsGoIn() {
		return IsGoIn;
	}

	public void setIsGoIn(int isGoIn) {
		IsGoIn = isGoIn;
	}

	public String getExamBeginTime() {
		return ExamBeginTime;
	}

	public void setExamBeginTime(String examBegintime) {
		ExamBeginTime = examBegintime;
	}

	public String getExamEndTime() {
		return ExamEndTime;
	}

	public void setExamEndTime(String examEndTime) {
		ExamEndTime = examEndTime;
	}

	public int getTestTimes() {
		return TestTimes;
	}

	public void setTestTimes(int testTimes) {
		TestTimes = testTimes;
	}

	public int getGoInTestTimes() {
		return GoInTestTimes;
	}

	public void setGoInTestTimes(int goInTestTimes) {
		GoInTestTimes = goInTestTimes;
	}

	public int getTimeLength() {
		return TimeLength;
	}

	public void setTimeLength(int timeLength) {
		TimeLength = timeLength;
	}

	public int getPassScore() {
		return PassScore;
	}

	public void setPassScore(int passScore) {
		PassScore = passScore;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}

	public int getRemainingTime() {
		return RemainingTime;
	}

	public void setRemainingTime(int remainingTime) {
		RemainingTime = remainingTime;
	}

	public int getExamUserStatus() {
		return ExamUserStatus;
	}

	public void setExamUserStatus(int examUserStatus) {
		ExamUserStatus = examUserStatus;
	}


}
