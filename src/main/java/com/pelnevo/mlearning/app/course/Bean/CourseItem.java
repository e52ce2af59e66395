/*
 * Represents one course in a list and is mapped by xUtils to the table CourseInfoModel. The id
 * field is the primary key in column "id", while CourseId is stored in its own column "courseId",
 * so a row's key and its course id are separate values. Besides server data such as counts, scores
 * and times, it carries isCheck, a selection state starting false, and a list of
 * CourseDownloadModel entries. Fields and accessors are interleaved, and the CourseId field is
 * declared last, below its getter.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "CourseInfoModel")
public class CourseItem extends BaseObject implements Serializable {
	@Id(column = "id")
	private int id;

	/**
	 * Nothing in this class ties uid to id or CourseId.
	 */
	private int uid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRecordId() {
		return RecordId;
	}

	public void setRecordId(int recordId) {
		RecordId = recordId;
	}

	public String getCreateTimeDiff() {
		return CreateTimeDiff;
	}

	public void setCreateTimeDiff(String createTimeDiff) {
		CreateTimeDiff = createTimeDiff;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Starts false. The getter is isCheck and the setter is setIsCheck.
	 */
	private boolean isCheck = false;

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public List<CourseDownloadModel> getCourseDownloadModel() {
		return courseDownloadModel;
	}

	public void setCourseDownloadModel(List<CourseDownloadModel> courseDownloadModel) {
		this.courseDownloadModel = courseDownloadModel;
	}

	/**
	 * Stays null until setCourseDownloadModel is called, so readers of getCourseDownloadModel must
	 * handle null.
	 */
	private List<CourseDownloadModel> courseDownloadModel;
	private int UserIsMust = 0;
	private int IsMust = 0;
	private int PraiseCount = 0;
	private int RecordId = 0;
	private String CourseName;
	private String FrontImg;
	private int WareCount = 0;
	private int LearnUserCount = 0;
	private int IsCollect = 0;
	private int CollectUserCount = 0;
	private int CourseCommentUserCount = 0;
	/**
	 * Kept as a double, so a fractional score such as 4.5 can be held, whereas CourseDetailObject
	 * keeps its comment score as an int.
	 */
	private double CourseCommentScore = 0;
	/**
	 * CreateTimeDiff is text stored next to CreateTime, and the class never computes one from the
	 * other.
	 */
	private String CreateTimeDiff;
	private String CreateTime;
	private String Outline;


	public int getUserIsMust() {
		return UserIsMust;
	}

	public void setUserIsMust(int userIsMust) {
		UserIsMust = userIsMust;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getOutline() {
		return Outline;
	}

	public void setOutline(String outline) {
		Outline = outline;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public int getIsMust() {
		return IsMust;
	}

	public void setIsMust(int isMust) {
		IsMust = isMust;
	}


	public String getCourseName() {
        return CourseName;
    }

    public String getFrontImg() {
        return FrontImg;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public void setFrontImg(String frontImg) {
        FrontImg = frontImg;
    }

    public void setLearnUserCount(int learnUserCount) {
        LearnUserCount = learnUserCount;
    }

    public void setCourseCommentScore(double courseCommentScore) {
        CourseCommentScore = courseCommentScore;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public void setCollectUserCount(int collectUserCount) {
        CollectUserCount = collectUserCount;
    }

    public void setCourseCommentUserCount(int courseCommentUserCount) {
        CourseCommentUserCount = courseCommentUserCount;
    }

    public void setWareCount(int wareCount) {
        WareCount = wareCount;
    }

    public int getLearnUserCount() {
        return LearnUserCount;
    }

    public double getCourseCommentScore() {
        return CourseCommentScore;
    }

    public int getWareCount() {
        return WareCount;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public int getCollectUserCount() {
        return CollectUserCount;
    }

    public int getCourseCommentUserCount() {
        return CourseCommentUserCount;
    }

    public int getCourseId() {
        return CourseId;
    }

	/**
	 * Mapped to the column "courseId", separate from the "id" primary key column used by the id
	 * field.
	 */
	@Column(column = "courseId")
    private int CourseId = 0;


	
}
