/*
 * Holds one course entry in three parts: the course record, its resource counts and its user, plus
 * a uid of its own. The nested classes are plain getter and setter holders. CourseItem only passes
 * references in and out, so a caller that changes the object returned by getCourse changes the one
 * held here. CourseEntity is annotated for xUtils DbUtils and maps to the CourseInfoModel table,
 * the same table CourseItems maps to. Every class here is Serializable and declares no
 * serialVersionUID, so the JVM derives one from the class shape and adding, removing or renaming a
 * member makes earlier serialized copies unreadable.
 */
package com.pelnevo.ccfa.course.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 课程item
 * 
 */
public class CourseItem implements Serializable
{
	/**
	 * Null until setCourse is called; getCourse returns null before then, not an empty entity.
	 */
	private CourseEntity course;
	private ResourceCountEntity resourceCount;
	/**
	 * Separate from CourseEntity.uid; setting one does not change the other.
	 */
	private int uid;

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public void setUser(UserEntity user)
	{
		this.user = user;
	}

	public void setResourceCount(ResourceCountEntity resourceCount)
	{
		this.resourceCount = resourceCount;
	}

	public void setCourse(CourseEntity course)
	{
		this.course = course;
	}

	public UserEntity getUser()
	{
		return user;
	}

	public ResourceCountEntity getResourceCount()
	{
		return resourceCount;
	}

	public CourseEntity getCourse()
	{
		return course;
	}

	/**
	 * Declared after the accessors, but like the other references it stays null until setUser is
	 * called.
	 */
	private UserEntity user;

	/**
	 * Wraps only a user name, which is null until set.
	 */
	public static class UserEntity implements Serializable
	{
		private String userName;

		public void setUserName(String userName)
		{
			this.userName = userName;
		}

		public String getUserName()
		{
			return userName;
		}
	}

	/**
	 * Three counts for the course's resources, each 0 until set, so an unset count cannot be told
	 * apart from a real zero.
	 */
	public static class ResourceCountEntity implements Serializable
	{
		private int wareCount;
		private int examCount;
		private int commentCount;

		public void setWareCount(int wareCount)
		{
			this.wareCount = wareCount;
		}

		public void setExamCount(int examCount)
		{
			this.examCount = examCount;
		}

		public void setCommentCount(int commentCount)
		{
			this.commentCount = commentCount;
		}

		public int getWareCount()
		{
			return wareCount;
		}

		public int getExamCount()
		{
			return examCount;
		}

		public int getCommentCount()
		{
			return commentCount;
		}
	}

	@Table(name = "CourseInfoModel")
	public static class CourseEntity implements Serializable
	{
		@Id(column = "id")
		private int id;
		@Column(column = "courseId")
		private int courseId;
		private String courseName;
		private String frontImg;
		private String tags;
		private int uid;

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public int getLearnProgress()
		{
			return learnProgress;
		}

		public void setLearnProgress(int learnProgress)
		{
			this.learnProgress = learnProgress;
		}

		/**
		 * isCollect and isPraise are ints, not booleans; this class gives no meaning to their
		 * values and stores whatever is set.
		 */
		private int isCollect;
		/**
		 * courseCommentScore is a double while myCourseCommentScore is an int, so a fractional
		 * personal score has to be converted before it is passed to setMyCourseCommentScore.
		 */
		private double courseCommentScore;
		private int myCourseCommentScore;
		private int learnUserCount;
		private int collectUserCount;
		private int courseCommentUserCount;
		private int recordId;
		private int learnProgress;
		private String outline;
		private int commentCount;
		private int praiseCount;
		/**
		 * createTime is a long here, while CourseItems keeps CreateTime as a String, so copying
		 * between the two needs a conversion.
		 */
		private long createTime;
		private int isPraise;
		/**
		 * Local selection flag, false by default; setCheck and setIsCheck both write it and
		 * isCheck reads it.
		 */
		private boolean isCheck = false;

		public void setCheck(boolean isCheck)
		{
			this.isCheck = isCheck;
		}

		public int getUid()
		{
			return uid;
		}

		public void setUid(int uid)
		{
			this.uid = uid;
		}

		public String getTags()
		{
			return tags;
		}

		public void setTags(String tags)
		{
			this.tags = tags;
		}

		public boolean isCheck()
		{
			return isCheck;
		}

		/**
		 * Same effect as setCheck near the top of the class.
		 */
		public void setIsCheck(boolean isCheck)
		{
			this.isCheck = isCheck;
		}

		public void setCourseId(int courseId)
		{
			this.courseId = courseId;
		}

		public void setCourseName(String courseName)
		{
			this.courseName = courseName;
		}

		public void setFrontImg(String frontImg)
		{
			this.frontImg = frontImg;
		}

		public void setIsCollect(int isCollect)
		{
			this.isCollect = isCollect;
		}

		public void setCourseCommentScore(double courseCommentScore)
		{
			this.courseCommentScore = courseCommentScore;
		}

		public void setMyCourseCommentScore(
				int myCourseCommentScore)
		{
			this.myCourseCommentScore = myCourseCommentScore;
		}

		public void setLearnUserCount(int learnUserCount)
		{
			this.learnUserCount = learnUserCount;
		}

		public void setCollectUserCount(int collectUserCount)
		{
			this.collectUserCount = collectUserCount;
		}

		public void setCourseCommentUserCount(
				int courseCommentUserCount)
		{
			this.courseCommentUserCount = courseCommentUserCount;
		}

		public void setRecordId(int recordId)
		{
			this.recordId = recordId;
		}

		public void setOutline(String outline)
		{
			this.outline = outline;
		}

		public void setCommentCount(int commentCount)
		{
			this.commentCount = commentCount;
		}

		public void setPraiseCount(int praiseCount)
		{
			this.praiseCount = praiseCount;
		}

		public void setCreateTime(long createTime)
		{
			this.createTime = createTime;
		}

		public void setIsPraise(int isPraise)
		{
			this.isPraise = isPraise;
		}

		public int getCourseId()
		{
			return courseId;
		}

		public String getCourseName()
		{
			return courseName;
		}

		public String getFrontImg()
		{
			return frontImg;
		}

		public int getIsCollect()
		{
			return isCollect;
		}

		public double getCourseCommentScore()
		{
			return courseCommentScore;
		}

		public int getMyCourseCommentScore()
		{
			return myCourseCommentScore;
		}

		public int getLearnUserCount()
		{
			return learnUserCount;
		}

		public int getCollectUserCount()
		{
			return collectUserCount;
		}

		public int getCourseCommentUserCount()
		{
			return courseCommentUserCount;
		}

		public int getRecordId()
		{
			return recordId;
		}

		public String getOutline()
		{
			return outline;
		}

		public int getCommentCount()
		{
			return commentCount;
		}

		public int getPraiseCount()
		{
			return praiseCount;
		}

		public long getCreateTime()
		{
			return createTime;
		}

		public int getIsPraise()
		{
			return isPraise;
		}

		private String courseCode;
		private int learnScore;
		private int allowExaminationCoursePercent;
		private String shareUrl;
		/**
		 * Null until setCourseDownloadModel is called; the list reference is stored and returned
		 * as given, so a change made through it is seen by every holder.
		 */
		private List<CourseDownloadModel> courseDownloadModel;

		public void setCourseCode(String courseCode)
		{
			this.courseCode = courseCode;
		}

		public void setLearnScore(int learnScore)
		{
			this.learnScore = learnScore;
		}

		public void setAllowExaminationCoursePercent(
				int allowExaminationCoursePercent)
		{
			this.allowExaminationCoursePercent = allowExaminationCoursePercent;
		}

		public void setShareUrl(String shareUrl)
		{
			this.shareUrl = shareUrl;
		}

		public String getCourseCode()
		{
			return courseCode;
		}

		public int getLearnScore()
		{
			return learnScore;
		}

		public int getAllowExaminationCoursePercent()
		{
			return allowExaminationCoursePercent;
		}

		public String getShareUrl()
		{
			return shareUrl;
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
	}

}
