/*
 * Plain holder for four counts of a course's resources: wares, exams, comments and correlations,
 * each 0 until set. Unlike the similar ResourceCountEntity in CourseItem, it adds correlationCount
 * and does not implement Serializable, so Java serialization cannot write it.
 */
package com.pelnevo.ccfa.course.bean;

/**
 * 资源实体
 * 
 */
public class CourseResouceObject
{
	private int wareCount;
	private int examCount;
	private int commentCount;
	private int correlationCount;

	public int getWareCount()
	{
		return wareCount;
	}

	public void setWareCount(int wareCount)
	{
		this.wareCount = wareCount;
	}

	public int getExamCount()
	{
		return examCount;
	}

	public void setExamCount(int examCount)
	{
		this.examCount = examCount;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public int getCorrelationCount()
	{
		return correlationCount;
	}

	public void setCorrelationCount(int correlationCount)
	{
		this.correlationCount = correlationCount;
	}

}
