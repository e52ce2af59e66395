/*
 * Describes one course's detail: name, code, outline, tags, creation time, cover image, collect
 * and praise states, comment and score figures, learner counts and a record id, each with a plain
 * getter and setter. The class also serves as an xUtils database entity keyed by the course id.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Maps to table CourseDetailObject, whose primary key column id holds CourseId; NoAutoIncrement
 * means the database does not generate it, so CourseId must be set before saving, and two objects
 * with the same CourseId refer to the same row.
 */
@Table(name = "CourseDetailObject")
public class CourseDetailObject extends BaseObject implements Serializable {
    
	/**
	 * Its getter is isPraise and its setter setIsPraise; it defaults to false until set.
	 */
	private boolean IsPraise;
	/**
	 * 课程ID
	 */
	@Id(column = "id")
    @NoAutoIncrement
	private int CourseId;
	/**
	 * 课程名称
	 */
	private String CourseName;
	/**
	 * 收藏状态
	 */
	private int IsCollect;

	private int CourseCommentScore;

	private int MyCourseCommentScore;

	private int RecordId;

	private String FrontImg;
		
	private int LearnUserCount;
	
	private int CollectUserCount;
	
	private int CourseCommentUserCount;
	/**
	 * 课程简介
	 */
	private String Outline;
	/**
	 * 课程创建时间
	 */
	private String CreateTime;
	/**
	 * 课程评论数量
	 */
	private int CommentCount;
	/**
	 * 课程标签
	 */
	private String Tags;

	/**
	 * Held as an int like IsCollect rather than a boolean; no values are checked here.
	 */
	private int IsMust;
	
	private int allowExaminationCoursePercent;
	
	private String CourseCode;
	
	/**
	 * Kept as a String rather than a number, so any arithmetic on it needs parsing first.
	 */
	private String LearnScore;
	
	public String getCourseCode() {
		return CourseCode;
	}

	public void setCourseCode(String courseCode) {
		CourseCode = courseCode;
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

	/**
	 * CourseId is the primary key, so changing it on a saved object makes the next save refer to a
	 * different row.
	 */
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

	public boolean isPraise() {
		return IsPraise;
	}

	public void setIsPraise(boolean isPraise) {
		this.IsPraise = isPraise;
	}

}
