/*
 * Describes one courseware entry: its identity, file and playback data, learning progress, and two
 * nested lists. Items holds a CoursewareItemDetailObject and scormObject holds a ScormObject, and
 * both classes implement Serializable. Two accessor pairs, getItems/setItems and
 * getCoursewareItemDetailObject/setCoursewareItemDetailObject, read and write the same Items
 * field. Every other accessor maps to exactly one field.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class CoursewareItem extends BaseObject implements Serializable {
	private int PackId;
	private String Duration;
	/**
	 * FileSize is a long here, while CoursewareItemDetail keeps its fileSize as a String.
	 */
	private long FileSize;
	private int Type;
	private String Path;
	private int Progress;
	private String WareName;
	private int WareId;
	private int WareOrder;
	private String LastLearnTime;// 学习日期
	private String Player;
	private int WareType;
	/**
	 * videoSize is a long kept apart from FileSize, and the class does not relate the two.
	 */
	private long videoSize;
	private String url;
	/**
	 * status starts at -1 rather than 0, so an item whose status was never set can be told apart
	 * from one set to 0.
	 */
	private int status = -1;
	private CoursewareItemDetailObject Items;
	private int itemType;// 1 大标题 2 单个节点
	/**
	 * LearnProcess and Progress are separate ints, and nothing in this class keeps them in step.
	 */
	private int LearnProcess;
	private ScormObject scormObject;
	/**
	 * DownloadUrl is stored separately from url, and each has its own accessor pair.
	 */
	private String DownloadUrl;

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getLastLearnTime() {
		return LastLearnTime;
	}

	public void setLastLearnTime(String lastLearnTime) {
		LastLearnTime = lastLearnTime;
	}

	public long getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(long videoSize) {
		this.videoSize = videoSize;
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

	public int getLearnProcess() {
		return LearnProcess;
	}

	public void setLearnProcess(int learnProcess) {
		LearnProcess = learnProcess;
	}

	public CoursewareItemDetailObject getItems() {
		return Items;
	}

	public void setItems(CoursewareItemDetailObject items) {
		Items = items;
	}

	public ScormObject getScormObject() {
		return scormObject;
	}

	public void setScormObject(ScormObject scormObject) {
		this.scormObject = scormObject;
	}

	public int getWareId() {
		return WareId;
	}

	public void setWareId(int wareId) {
		WareId = wareId;
	}

	public String getWareName() {
		return WareName;
	}

	public void setWareName(String wareName) {
		WareName = wareName;
	}

	public int getProgress() {
		return Progress;
	}

	public void setProgress(int progress) {
		Progress = progress;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public long getFileSize() {
		return FileSize;
	}

	public void setFileSize(long fileSize) {
		FileSize = fileSize;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public int getPackId() {
		return PackId;
	}

	public void setPackId(int packId) {
		PackId = packId;
	}

	public String getPlayer() {
		return Player;
	}

	public void setPlayer(String player) {
		Player = player;
	}

	public int getWareType() {
		return WareType;
	}

	public void setWareType(int wareType) {
		WareType = wareType;
	}

	public int getWareOrder() {
		return WareOrder;
	}

	public void setWareOrder(int wareOrder) {
		WareOrder = wareOrder;
	}

	/**
	 * Returns the same Items field as getItems, so a change made through either accessor pair is
	 * seen by the other.
	 */
	public CoursewareItemDetailObject getCoursewareItemDetailObject() {
		return Items;
	}

	/**
	 * Writes the same Items field as setItems, so whichever of the two is called last decides the
	 * value.
	 */
	public void setCoursewareItemDetailObject(CoursewareItemDetailObject itemObject) {
		Items = itemObject;
	}
}
