/*
 * Holds training data as plain fields with getters and setters and no logic of its own: course,
 * attachment and arrangement lists, text fields, numeric ids and codes, phone numbers and three
 * time values. Setters store values exactly as given, with no null, range or ordering checks.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

public class TrainApplyBean {

	/**
	 * Both lists are null until set, and the getters return the stored list object itself, so
	 * edits made through a returned list change the bean.
	 */
	private List<courseOnlineList> courseOnlineList;
	private List<AttachmentList> attachmentList;

	public List<courseOnlineList> getCourseOnlineList() {
		return courseOnlineList;
	}

	public void setCourseOnlineList(List<com.pelnevo.ccfa.train.bean.courseOnlineList> courseOnlineList) {
		this.courseOnlineList = courseOnlineList;
	}

	public List<AttachmentList> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<AttachmentList> attachmentList) {
		this.attachmentList = attachmentList;
	}

	private String announcement;

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	private String refuseReason;

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	/**
	 * Numeric code stored as given; it is 0 until set, and the bean attaches no meaning to
	 * particular values.
	 */
	private int applyStatus;

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	private int trainingId;

	public int getTrainingId() {
		return trainingId;
	}

	public void setTrainingId(int trainingId) {
		this.trainingId = trainingId;
	}

	private String trainingTitle;

	public String getTrainingTitle() {
		return trainingTitle;
	}

	public void setTrainingTitle(String trainingTitle) {
		this.trainingTitle = trainingTitle;
	}

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * result and msg are stored independently; nothing here keeps them consistent with each other.
	 */
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Null until set; the getter returns the stored list itself rather than a copy.
	 */
	private List<TrainArrangeList> arrangeList;

	public List<TrainArrangeList> getArrangeList() {
		return arrangeList;
	}

	public void setArrangeList(List<TrainArrangeList> arrangeList) {
		this.arrangeList = arrangeList;
	}

	/**
	 * Kept as an int rather than a boolean, so any int value is accepted; it is 0 until set.
	 */
	private int isSignUpCutOff;

	public int getIsSignUpCutOff() {
		return isSignUpCutOff;
	}

	public void setIsSignUpCutOff(int isSignUpCutOff) {
		this.isSignUpCutOff = isSignUpCutOff;
	}

	/**
	 * Stored as a raw long; the bean never compares it with endTime or registDeadlineTime.
	 */
	private long startTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Phone numbers are plain strings with no format check.
	 */
	private String sponsorPhone;

	public String getSponsorPhone() {
		return sponsorPhone;
	}

	public void setSponsorPhone(String sponsorPhone) {
		this.sponsorPhone = sponsorPhone;
	}

	private String undertakePhone;

	public String getUndertakePhone() {
		return undertakePhone;
	}

	public void setUndertakePhone(String undertakePhone) {
		this.undertakePhone = undertakePhone;
	}

	/**
	 * integration and credit are plain ints that default to 0.
	 */
	private int integration;

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}

	private String undertake;

	public String getUndertake() {
		return undertake;
	}

	public void setUndertake(String undertake) {
		this.undertake = undertake;
	}

	private String sponsor;

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	private int credit;

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	private long endTime;

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	private long registDeadlineTime;

	public long getRegistDeadlineTime() {
		return registDeadlineTime;
	}

	public void setRegistDeadlineTime(long registDeadlineTime) {
		this.registDeadlineTime = registDeadlineTime;
	}
}
