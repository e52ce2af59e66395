/*
 * Lets one list of rows mix section headers with courseware and exercise entries: itemType says
 * which kind a row is, and the remaining fields describe a courseware or an exercise. All fields
 * are plain, with getters and setters, and the class computes nothing. An adapter must therefore
 * switch on itemType before reading the other fields, which stay 0 or null on rows where they were
 * never set.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

/**
 * One row of the courseware list on the old course detail page: a courseware (itemType 0), an
 * exercise (1), or the header of the courseware (2) or exercise (3) section, whose title is kept in
 * wareName.
 */
public class CourseCommonModel implements Serializable {

	/**
	 * No check is made here: any int is stored, and values outside 0 to 3 are left for the reader
	 * to handle.
	 */
	private int itemType;

	private int wareId;

	private String wareName;

	private String duration;

	private int progress;

	/**
	 * Separate from progress; this class never derives one from the other, so each must be set on
	 * its own.
	 */
	private int learnProcess;

	private int type;

	/**
	 * A long, so sizes above the int range of about 2 GB fit.
	 */
	private long fileSize;

	private int packId;

	private String player;

	private int wareType;

	private long lastLearnTime;

	private ScormObject scormObject;

	private String downloadUrl;

	private String testTitle;

	/**
	 * An int rather than a boolean; no values are interpreted here.
	 */
	private int isPass;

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

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getLearnProcess() {
		return learnProcess;
	}

	public void setLearnProcess(int learnProcess) {
		this.learnProcess = learnProcess;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getPackId() {
		return packId;
	}

	public void setPackId(int packId) {
		this.packId = packId;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public int getWareType() {
		return wareType;
	}

	public void setWareType(int wareType) {
		this.wareType = wareType;
	}

	public long getLastLearnTime() {
		return lastLearnTime;
	}

	public void setLastLearnTime(long lastLearnTime) {
		this.lastLearnTime = lastLearnTime;
	}

	public ScormObject getScormObject() {
		return scormObject;
	}

	public void setScormObject(ScormObject scormObject) {
		this.scormObject = scormObject;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getTestTitle() {
		return testTitle;
	}

	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}

	public int getIsPass() {
		return isPass;
	}

	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}
}
