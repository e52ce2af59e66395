/*
 * Holds four counts about a course's resources: wares, exams, comments and correlations. Unlike
 * most classes here, it neither extends BaseObject nor implements Serializable, and each count
 * defaults to 0.
 */
package com.pelnevo.mlearning.app.course.Bean;

public class CourseResouceObject{
	private int wareCount;
	private int examCount;
	private int commentCount;
	private int correlationCount;

	public int getWareCount() {
		return wareCount;
	}

	public void setWareCount(int wareCount) {
		this.wareCount = wareCount;
	}

	public int getExamCount() {
		return examCount;
	}

	public void setExamCount(int examCount) {
		this.examCount = examCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCorrelationCount() {
		return correlationCount;
	}

	public void setCorrelationCount(int correlationCount) {
		this.correlationCount = correlationCount;
	}
}
