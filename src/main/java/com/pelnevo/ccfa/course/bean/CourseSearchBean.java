/*
 * Holds one course as used for course search: name, score, counts, times, price, flags and cover
 * image. Its plain getters and setters neither compute nor validate anything. Capitalised fields
 * such as CourseName are assigned from lower-case parameters without this. It is Serializable with
 * no declared serialVersionUID, so any change to its members changes the derived version and
 * breaks reading of older serialized copies.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

/**
 * 查询课程使用
 * 
 */
public class CourseSearchBean implements Serializable
{
	private String CourseName;
	private double CourseCommentScore;
	private int LearnUserCount;
	/**
	 * CreateTimeDiff and CreateTime are longs here, while CourseItems keeps both as Strings.
	 */
	private long CreateTimeDiff;
	private String crowd;
	private int WareCount;
	private long CreateTime;
	private String Outline;
	/**
	 * learnProcess is a field of its own and is not linked to CourseEntity.learnProgress.
	 */
	private int learnProcess;
	/**
	 * isVip and isDeleted are booleans, read through isVip() and isDeleted() and written through
	 * setIsVip and setIsDeleted; isOrder and status are ints whose values this class does not
	 * interpret.
	 */
	private boolean isVip;
	private int CourseId;
	private boolean isDeleted;
	/**
	 * Price as a double, 0.0 until set.
	 */
	private double price;
	private String FrontImg;
	private int isOrder;
	private int status;

	public String getCourseName()
	{
		return CourseName;
	}

	public void setCourseName(String courseName)
	{
		CourseName = courseName;
	}

	public double getCourseCommentScore()
	{
		return CourseCommentScore;
	}

	public void setCourseCommentScore(double courseCommentScore)
	{
		CourseCommentScore = courseCommentScore;
	}

	public int getLearnUserCount()
	{
		return LearnUserCount;
	}

	public void setLearnUserCount(int learnUserCount)
	{
		LearnUserCount = learnUserCount;
	}

	public long getCreateTimeDiff()
	{
		return CreateTimeDiff;
	}

	public void setCreateTimeDiff(long createTimeDiff)
	{
		CreateTimeDiff = createTimeDiff;
	}

	public String getCrowd()
	{
		return crowd;
	}

	public void setCrowd(String crowd)
	{
		this.crowd = crowd;
	}

	public int getWareCount()
	{
		return WareCount;
	}

	public void setWareCount(int wareCount)
	{
		WareCount = wareCount;
	}

	public long getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(long createTime)
	{
		CreateTime = createTime;
	}

	public String getOutline()
	{
		return Outline;
	}

	public void setOutline(String outline)
	{
		Outline = outline;
	}

	public int getLearnProcess()
	{
		return learnProcess;
	}

	public void setLearnProcess(int learnProcess)
	{
		this.learnProcess = learnProcess;
	}

	public boolean isVip()
	{
		return isVip;
	}

	public void setIsVip(boolean isVip)
	{
		this.isVip = isVip;
	}

	public int getCourseId()
	{
		return CourseId;
	}

	public void setCourseId(int courseId)
	{
		CourseId = courseId;
	}

	public boolean isDeleted()
	{
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public String getFrontImg()
	{
		return FrontImg;
	}

	public void setFrontImg(String frontImg)
	{
		FrontImg = frontImg;
	}

	public int getIsOrder()
	{
		return isOrder;
	}

	public void setIsOrder(int isOrder)
	{
		this.isOrder = isOrder;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
