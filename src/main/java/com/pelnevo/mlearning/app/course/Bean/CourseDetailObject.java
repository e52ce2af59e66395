/*
 * Holds the details of one course as plain fields with getters and setters, and is mapped by
 * xUtils to the table named CourseDetailObject. CourseId is the primary key, stored in the column
 * "id" and marked not to auto-increment, so the caller supplies its value. The class has no logic
 * linking fields: counters and int flags start at 0, text fields start null, and each accessor
 * reads or writes exactly one field.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "CourseDetailObject")
public class CourseDetailObject extends BaseObject implements Serializable {
    /**
     * The key value comes from the caller rather than the database, and stays 0 until setCourseId
     * is called.
     */
    @Id(column = "id")
    @NoAutoIncrement
	private int CourseId = 0;
	private String CourseName;

	private String CourseCode;
	/**
	 * LearnScore is kept as text, so a caller must parse it before doing arithmetic.
	 */
	private String LearnScore;

	private String Outline;

	private String Tags;

	private String CreateTime;

	/**
	 * The comment scores are whole numbers here, while CourseItem stores its CourseCommentScore as
	 * a double.
	 */
	private int CourseCommentScore = 0;
	private int MyCourseCommentScore = 0;

	private int RecordId = 0;
	private int LearnUserCount = 0;
	private int CollectUserCount = 0;
	private int CourseCommentUserCount = 0;
	private String FrontImg;
	private int CommentCount = 0;
	/**
	 * IsCollect and IsMust are int flags, not booleans, with 0 as their default.
	 */
	private int IsCollect = 0;
	private int IsMust = 0;
	/**
	 * This field has no initializer, but as an int field it still starts at 0, like the counters
	 * above.
	 */
	private int allowExaminationCoursePercent;

	/**
	 * IsPraise is the only boolean flag in the class, and its accessors use the names isPraise and
	 * setIsPraise.
	 */
	private boolean IsPraise;

	public String getCourseCode() {
		return CourseCode;
	}

	public void setCourseCode(String CourseCode) {
		this.CourseCode = CourseCode;
	}

	public String getLearnScore() {
		return LearnScore;
	}

	public void setLearnScore(String learnScore) {
		LearnScore = learnScore;
	}

	public int getAllowExaminationCoursePercent() {
		return allowExaminationCoursePercent;
	}

	public void setAllowExaminationCoursePercent(int allowExaminationCoursePercent) {
		this.allowExaminationCoursePercent = allowExaminationCoursePercent;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public int getCourseCommentScore() {
		return CourseCommentScore;
	}

	public void setCourseCommentScore(int courseCommentScore) {
		CourseCommentScore = courseCommentScore;
	}

	public int getMyCourseCommentScore() {
		return MyCourseCommentScore;
	}

	public void setMyCourseCommentScore(int myCourseCommentScore) {
		MyCourseCommentScore = myCourseCommentScore;
	}

	public int getRecordId() {
		return RecordId;
	}

	public void setRecordId(int recordId) {
		RecordId = recordId;
	}

	public String getFrontImg() {
		return FrontImg;
	}

	public void setFrontImg(String frontImg) {
		FrontImg = frontImg;
	}

	public int getLearnUserCount() {
		return LearnUserCount;
	}

	public void setLearnUserCount(int learnUserCount) {
		LearnUserCount = learnUserCount;
	}

	public int getCollectUserCount() {
		return CollectUserCount;
	}

	public void setCollectUserCount(int collectUserCount) {
		CollectUserCount = collectUserCount;
	}

	public int getCourseCommentUserCount() {
		return CourseCommentUserCount;
	}

	public void setCourseCommentUserCount(int courseCommentUserCount) {
		CourseCommentUserCount = courseCommentUserCount;
	}

	public String getOutline() {
		return Outline;
	}

	public void setOutline(String outline) {
		Outline = outline;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String tags) {
		Tags = tags;
	}

	public int getIsMust() {
		return IsMust;
	}

	public void setIsMust(int isMust) {
		IsMust = isMust;
	}

	/**
	 * Uses the is-prefix style for a boolean getter, while the matching setter is named
	 * setIsPraise.
	 */
	public boolean isPraise() {
		return IsPraise;
	}

	public void setIsPraise(boolean isPraise) {
		IsPraise = isPraise;
	}

}
