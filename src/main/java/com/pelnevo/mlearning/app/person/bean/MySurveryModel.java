/*
 * Holds one survey entry: its id and title, start and end times as text, and three int values for
 * completion, availability and the user's status. Accessors read and write the fields directly,
 * with no validation.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class MySurveryModel extends BaseObject implements Serializable{
	private int SurveyID;
	private String SurveyTitle;
	/**
	 * The times stay Strings and are neither parsed nor compared here, so nothing checks that
	 * StartTime comes before EndTime.
	 */
	private String StartTime;
	private String EndTime;
	/**
	 * These three values are kept as raw ints; this class gives them no meaning.
	 */
	private int IsCompleted;
	private int IsCanDo;
	private int SurveyUserStatus;
	public int getSurveyID() {
		return SurveyID;
	}
	public void setSurveyID(int surveyID) {
		SurveyID = surveyID;
	}
	public String getSurveyTitle() {
		return SurveyTitle;
	}
	public void setSurveyTitle(String surveyTitle) {
		SurveyTitle = surveyTitle;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getIsCompleted() {
		return IsCompleted;
	}
	public void setIsCompleted(int isCompleted) {
		IsCompleted = isCompleted;
	}
	public int getIsCanDo() {
		return IsCanDo;
	}
	public void setIsCanDo(int isCanDo) {
		IsCanDo = isCanDo;
	}
	public int getSurveyUserStatus() {
		return SurveyUserStatus;
	}
	public void setSurveyUserStatus(int surveyUserStatus) {
		SurveyUserStatus = surveyUserStatus;
	}
	
	
}
