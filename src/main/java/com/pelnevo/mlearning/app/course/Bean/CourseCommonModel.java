/*
 * Merges two kinds of server rows, coursewares and tests, plus section headings into one list
 * type, so one adapter can show them all. CourseDetailActivity.showCoursewares fills only the
 * fields that belong to each row's kind and leaves the rest at their defaults.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;

/**
 * One row of a course's contents list: a heading, a courseware or a course test, told apart by
 * itemType.
 */
public class CourseCommonModel implements Serializable {
	/**
	 * 0 is a courseware, 1 a test, 2 a heading whose title sits in wareName. The detail screen
	 * opens the exam for 1 and otherwise looks up the courseware by wareId.
	 */
	private int itemType;
	private int wareId;
	private String wareName;
	/**
	 * type decides how a courseware opens: 1 a page in CoursewareActivity, 2 a video in
	 * VideoPlayer. wareType is passed on to the player as a separate value.
	 */
	private int type;
	private int wareType;
	private int learnProcess;
	private int progress;
	private String downloadUrl;
	/**
	 * Holds the converted file entries; the detail screen opens the address of the first entry.
	 */
	private CoursewareItemDetailObject coursewareItemDetailObject;
	/**
	 * Set only on test rows; on other rows testId stays 0 and testTitle stays null.
	 */
	private int testId;
	private String testTitle;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getWareId() {
		return wareId;
	}

	public void setWareId(int wareId) {
		this.wareId = wareId;
	}

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWareType() {
		return wareType;
	}

	public void setWareType(int wareType) {
		this.wareType = wareType;
	}

	public int getLearnProcess() {
		return learnProcess;
	}

	public void setLearnProcess(int learnProcess) {
		this.learnProcess = learnProcess;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public CoursewareItemDetailObject getCoursewareItemDetailObject() {
		return coursewareItemDetailObject;
	}

	public void setCoursewareItemDetailObject(CoursewareItemDetailObject coursewareItemDetailObject) {
		this.coursewareItemDetailObject = coursewareItemDetailObject;
	}

	public int getTestId() {
		return testId;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public String getTestTitle() {
		return testTitle;
	}

	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}
}
