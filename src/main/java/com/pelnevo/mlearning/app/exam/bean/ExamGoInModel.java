/*
 * Exam content carried inside ExamDetailObject: title, rule lines, start and end times as strings,
 * exam length, the user's remaining time, and total and pass scores. It is plain storage with
 * accessors; the fields are capitalised, so each setter assigns its field without this because the
 * parameter name differs in case.
 */
package com.pelnevo.mlearning.app.exam.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class ExamGoInModel extends BaseObject implements Serializable{
	/**
	 * 存放考试具体的内容
	 */
	private List<String> ExamRuleList;
	/**
	 * Both times are kept exactly as set, as strings; nothing here parses, orders or compares
	 * them.
	 */
	private String ExamEndTime;
	private String ExamStartTime;
	private int ExamLength;//考试时长
	private String ExamTitle;
	/**
	 * No unit is fixed here for UserRemainingTime or ExamLength; both are stored as given.
	 */
	private int UserRemainingTime;
	private int TotalScore;
	private int PassScore;
	public List<String> getExamRuleList() {
		return ExamRuleList;
	}
	public void setExamRuleList(List<String> examRuleList) {
		ExamRuleList = examRuleList;
	}
	public String getExamEndTime() {
		return ExamEndTime;
	}
	public void setExamEndTime(String examEndTime) {
		ExamEndTime = examEndTime;
	}
	public String getExamStartTime() {
		return ExamStartTime;
	}
	public void setExamStartTime(String examStartTime) {
		ExamStartTime = examStartTime;
	}
	public int getExamLength() {
		return ExamLength;
	}
	public void setExamLength(int examLength) {
		ExamLength = examLength;
	}
	public String getExamTitle() {
		return ExamTitle;
	}
	public void setExamTitle(String examTitle) {
		ExamTitle = examTitle;
	}
	public int getUserRemainingTime() {
		return UserRemainingTime;
	}
	public void setUserRemainingTime(int userRemainingTime) {
		UserRemainingTime = userRemainingTime;
	}
	public int getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}
	public int getPassScore() {
		return PassScore;
	}
	public void setPassScore(int passScore) {
		PassScore = passScore;
	}

}
