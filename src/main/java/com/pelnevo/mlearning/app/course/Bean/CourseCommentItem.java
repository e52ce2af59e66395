/*
 * Serializable holder for one course comment. CourseDetailActivity fills a list of them from the
 * comment reply, and CourseCommentAdapter1 shows that list.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;
import java.io.Serializable;

/**
 * One comment on a course: who wrote it, its avatar, when (as text) and what.
 */
public class CourseCommentItem extends BaseObject implements Serializable {
	private int CommentId;
	private int UserId;
	private String UserName;
	private String Photo;
	/**
	 * Kept as the server's text; no date is parsed from it here, so it cannot be used to sort or
	 * compare times.
	 */
	private String CommentTimeStr;
	private String Comment;
	/**
	 * SaveCourseComment sends the popup's star value cut down to an int, so the scores this field
	 * receives from the same server are whole numbers.
	 */
	private int CommentScore;

	public int getCommentId() {
		return CommentId;
	}

	public void setCommentId(int commentId) {
		CommentId = commentId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getCommentTimeStr() {
		return CommentTimeStr;
	}

	public void setCommentTimeStr(String commentTimeStr) {
		CommentTimeStr = commentTimeStr;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public int getCommentScore() {
		return CommentScore;
	}

	public void setCommentScore(int commentScore) {
		CommentScore = commentScore;
	}
}
