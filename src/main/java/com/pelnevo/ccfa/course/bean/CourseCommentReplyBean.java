/*
 * Holds a reply's fields with plain getters and setters and no logic; the ids default to 0 and the
 * strings to null until set.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

/**
 * A reply under a course comment: who wrote it and what, keyed by replyId.
 */
public class CourseCommentReplyBean implements Serializable {

	private int replyId;

	/**
	 * Stored next to userName, and nothing here keeps the two consistent.
	 */
	private int userId;

	private String userName;

	private String replyContent;

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
