/*
 * Carries one courseware between the list call and the screens that play or download it, as plain
 * fields with getters and setters. It mixes data from the server (ids, addresses, type, progress)
 * with a local download status. That status starts at -1, so an item reads as not downloaded until
 * a status is set.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

/**
 * One courseware of a course as listed by the courseware call: its type (1 SCORM, 2 document,
 * 3 video, 4 audio, 5 db package), the player address, the download address and the learning
 * progress of the user. Passed between screens as a Serializable list.
 */
public class CoursewareItem implements Serializable {

	private int wareId;

	private String wareName;

	private int progress;

	private int learnProcess;

	private int type;

	/**
	 * A long, so sizes above the int range of about 2 GB fit.
	 */
	private long fileSize;

	private int packId;

	/**
	 * The address for playing, kept apart from downloadUrl; nothing here derives one from the
	 * other.
	 */
	private String player;

	private int wareType;

	private String extensionName;

	private long lastLearnTime;

	private boolean screenWay;

	/**
	 * Null until set; this class does not tie it to any type value.
	 */
	private ScormObject scormObject;

	private String downloadUrl;

	/**
	 * Download state; -1 until a download record says otherwise.
	 */
	private int status = -1;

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

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public long getLastLearnTime() {
		return lastLearnTime;
	}

	public void setLastLearnTime(long lastLearnTime) {
		this.lastLearnTime = lastLearnTime;
	}

	public boolean isScreenWay() {
		return screenWay;
	}

	public void setScreenWay(boolean screenWay) {
		this.screenWay = screenWay;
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

	public int getStatus() {
		return status;
	}

	/**
	 * No range check: any int is stored, not only -1 or the codes the download classes use (0, 1,
	 * 2, 3, 10).
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
