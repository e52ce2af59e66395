/*
 * Mutable row model for the download screens. It combines a courseware's identity and learning
 * progress with the live state of its download. The constructor takes thirteen values; the check
 * flag and the save path start unset and are filled in later through setters.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;

/**
 * One courseware row of the download screens: the courseware and its learning progress, the
 * address, the download state (as in DownloadInfo: 0 finished, 1 downloading, 2 paused, 3 waiting,
 * 10 failed, -1 not queued), progress and speed, and where the file is saved.
 */
public class CourseDownloadModel implements Serializable {
	/** The courseware id. */
	private int id;
	private int learnProgress;
	/**
	 * fileLength, total and current are long, so values beyond Integer.MAX_VALUE, such as byte
	 * counts of large files, fit.
	 */
	private long fileLength;
	private String url;
	/**
	 * Holds one of the DownloadInfo codes listed above; nothing here rejects other values.
	 */
	private int status;
	private int progress;
	private String name;
	private long speed;
	private int wareprogress;
	private int wareType;
	private long total;
	/**
	 * current and total are kept side by side so a screen can show how much of the whole has
	 * arrived; nothing here keeps current at or below total.
	 */
	private long current;
	private long time;
	/** Picked in the list; local state. */
	private boolean isCheck;
	/**
	 * Not set by the constructor, so it stays null until setSavePath fills it.
	 */
	private String savePath;

	/**
	 * Assigns every argument unchanged; isCheck starts false and savePath null.
	 */
	public CourseDownloadModel(int id, int learnProgress, long fileLength, String url, int status,
			int progress, String name, long speed, int wareprogress, int wareType, long total,
			long current, long time) {
		this.id = id;
		this.learnProgress = learnProgress;
		this.fileLength = fileLength;
		this.url = url;
		this.status = status;
		this.progress = progress;
		this.name = name;
		this.speed = speed;
		this.wareprogress = wareprogress;
		this.wareType = wareType;
		this.total = total;
		this.current = current;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLearnProgress() {
		return learnProgress;
	}

	public void setLearnProgress(int learnProgress) {
		this.learnProgress = learnProgress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public int getWareprogress() {
		return wareprogress;
	}

	public void setWareprogress(int wareprogress) {
		this.wareprogress = wareprogress;
	}

	public int getWareType() {
		return wareType;
	}

	public void setWareType(int wareType) {
		this.wareType = wareType;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getCurrent() {
		return current;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
