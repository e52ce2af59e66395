/*
 * Flat course record that puts course fields, counts, flags and the download list on one object,
 * mapped by xUtils to the CourseInfoModel table that CourseItem.CourseEntity also uses. Accessors
 * only copy values in and out and neither compute nor check anything; each reference field starts
 * null and each number starts at 0. Fields keep capitalised names such as CourseName while the
 * setter parameters are lower-case, so setters assign without this where the names differ.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 课程item
 * 
 */
@Table(name = "CourseInfoModel")
public class CourseItems extends BaseObject implements Serializable
{

	/**
	 * Key column of the table for xUtils; it is separate from CourseId, which maps to the courseId
	 * column.
	 */
	@Id(column = "id")
	private int id;
	private int RecordId;
	/**
	 * CreateTimeDiff and CreateTime are Strings here, unlike the long fields of the same names in
	 * CourseSearchBean, so values stay in whatever text form they are set in.
	 */
	private String CreateTimeDiff;
	private int uid;
	/**
	 * Local selection flag, false by default and changed only through setIsCheck.
	 */
	private boolean isCheck = false;
	private List<CourseDownloadModel> courseDownloadModel;
	private int IsMust;
	private int UserIsMust;
	private String CreateTime;
	private String Outline;
	private int PraiseCount;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getRecordId()
	{
		return RecordId;
	}

	/**
	 * Parameter recordId differs in case from field RecordId, so the bare assignment targets the
	 * field.
	 */
	public void setRecordId(int recordId)
	{
		RecordId = recordId;
	}

	public String getCreateTimeDiff()
	{
		return CreateTimeDiff;
	}

	public void setCreateTimeDiff(String createTimeDiff)
	{
		CreateTimeDiff = createTimeDiff;
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public boolean isCheck()
	{
		return isCheck;
	}

	public void setIsCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}

	public List<CourseDownloadModel> getCourseDownloadModel()
	{
		return courseDownloadModel;
	}

	public void setCourseDownloadModel(
			List<CourseDownloadModel> courseDownloadModel)
	{
		this.courseDownloadModel = courseDownloadModel;
	}

	public int getIsMust()
	{
		return IsMust;
	}

	public void setIsMust(int isMust)
	{
		IsMust = isMust;
	}

	public int getUserIsMust()
	{
		return UserIsMust;
	}

	public void setUserIsMust(int userIsMust)
	{
		UserIsMust = userIsMust;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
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

	public int getPraiseCount()
	{
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount)
	{
		PraiseCount = praiseCount;
	}

	public String getCourseName()
	{
		return CourseName;
	}

	public String getFrontImg()
	{
		return FrontImg;
	}

	/**
	 * Explicitly mapped to the courseId column, the same column name CourseEntity uses.
	 */
	@Column(column = "courseId")
	private int CourseId;
	private String CourseName;
	private String FrontImg;

	public void setCourseId(int CourseId)
	{
		this.CourseId = CourseId;
	}

	public void setCourseName(String CourseName)
	{
		this.CourseName = CourseName;
	}

	public void setFrontImg(String FrontImg)
	{
		this.FrontImg = FrontImg;
	}

	public int getLearnUserCount()
	{
		return LearnUserCount;
	}

	public double getCourseCommentScore()
	{
		return CourseCommentScore;
	}

	public int getWareCount()
	{
		return WareCount;
	}

	public int getIsCollect()
	{
		return IsCollect;
	}

	public int getCollectUserCount()
	{
		return CollectUserCount;
	}

	public int getCourseCommentUserCount()
	{
		return CourseCommentUserCount;
	}

	/**
	 * Counts and flags default to 0; IsCollect is an int whose values this class does not
	 * interpret.
	 */
	private int LearnUserCount;
	private double CourseCommentScore;
	private int WareCount;
	private int IsCollect;
	private int CollectUserCount;
	private int CourseCommentUserCount;

	public int getCourseId()
	{
		return CourseId;
	}

	public void setLearnUserCount(int LearnUserCount)
	{
		this.LearnUserCount = LearnUserCount;
	}

	public void setCourseCommentScore(double CourseCommentScore)
	{
		this.CourseCommentScore = CourseCommentScore;
	}

	public void setIsCollect(int IsCollect)
	{
		this.IsCollect = IsCollect;
	}

	public void setCollectUserCount(int CollectUserCount)
	{
		this.CollectUserCount = CollectUserCount;
	}

	public void setCourseCommentUserCount(int CourseCommentUserCount)
	{
		this.CourseCommentUserCount = CourseCommentUserCount;
	}

	public void setWareCount(int WareCount)
	{
		this.WareCount = WareCount;
	}

}
