/*
 * Holds one course comment as plain fields with getters and setters and no validation: the text,
 * the commenter's id, name and photo, a score, a time held as a long, the comment's own id and a
 * list of replies.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;

import java.util.List;

public class CourseCommentItem extends BaseObject {

	private String comment;
	
	private String photo;

	private long commentTime;
	
	private int userId;

	private int commentId;
	
	private int commentScore;
	
	private String userName;
	
	/**
	 * Stays null until setReplyList is called; the list is stored and returned by reference.
	 */
	private List<CourseCommentReplyBean> replyList;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<CourseCommentReplyBean> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<CourseCommentReplyBean> replyList) {
		this.replyList = replyList;
	}

	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public int getCommentScore() {
		return commentScore;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Stores its argument, named realname, into userName, which getUserName returns.
	 */
	public void setUserName(String realname) {
		this.userName = realname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	
}
