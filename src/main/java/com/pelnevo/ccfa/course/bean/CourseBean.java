/*
 * Plain Serializable data holders for course responses. The outer class carries the status fields
 * and the list of DataList courses, and the nested classes hold a course, its practices, its
 * questionnaires and its courseware files. Nothing here validates or derives values: each getter
 * returns the stored field as is, so unset numbers read as 0 and unset strings and lists as null.
 * Implementing Serializable lets these objects be put into intent extras and bundles.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Course list response (course list and my courses): flag or result code, server time, the
 * display switches for points and study counts, and the courses in resultData. DataList is also
 * the course of the course detail response, with its practices and questionnaires.
 */
public class CourseBean implements Serializable {

	private String flag;

	/**
	 * Numeric result code, kept apart from the string flag; the class attaches no meaning to
	 * either.
	 */
	private int result;

	private String msg;

	/**
	 * Stored as a long exactly as received; no unit conversion happens here.
	 */
	private long time;

	/**
	 * Display switch held as an int rather than a boolean, so callers compare it against the codes
	 * the server sends.
	 */
	private int pointsShow;

	private int studyQtyShow;

	/**
	 * May be null when the response carries no courses; callers must check before iterating.
	 */
	private List<DataList> resultData;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getPointsShow() {
		return pointsShow;
	}

	public void setPointsShow(int pointsShow) {
		this.pointsShow = pointsShow;
	}

	public int getStudyQtyShow() {
		return studyQtyShow;
	}

	public void setStudyQtyShow(int studyQtyShow) {
		this.studyQtyShow = studyQtyShow;
	}

	public List<DataList> getResultData() {
		return resultData;
	}

	public void setResultData(List<DataList> resultData) {
		this.resultData = resultData;
	}

	/**
	 * One course. isOrder is true once the user has bought (or been given) the course;
	 * learnProcess is the learning state of the user in it.
	 */
	public static class DataList implements Serializable {

		/**
		 * Numeric id; callers that need it as text convert it themselves.
		 */
		private int courseId;

		private String courseName;

		private String frontImg;

		/**
		 * Held as a double, so exact money sums need rounding by the caller.
		 */
		private double price;

		/**
		 * For a boolean field with this name, the accessors are isOrder and setOrder rather than
		 * isIsOrder.
		 */
		private boolean isOrder;

		private float avgScore;

		private int learnUserCount;

		private float courseCommentScore;

		private long createTime;

		private int learnProcess;

		/**
		 * Int flag rather than a boolean; the class does not interpret its values.
		 */
		private int is_vip;

		private String crowd;

		/**
		 * A single string; any splitting into separate tags is left to the caller.
		 */
		private String tags;

		private String outline;

		private String certificateName;

		private int certificateTemplateId;

		private int recordId;

		/**
		 * May be null; the practice list adapter treats a null list as empty.
		 */
		private List<PracticeList> practiceList;

		/**
		 * Despite its name this is a List, not a map; the questionnaire adapter treats null as
		 * empty.
		 */
		private List<QuestionnaireMap> questionnaireMap;

		public int getCourseId() {
			return courseId;
		}

		public void setCourseId(int courseId) {
			this.courseId = courseId;
		}

		public String getCourseName() {
			return courseName;
		}

		public void setCourseName(String courseName) {
			this.courseName = courseName;
		}

		public String getFrontImg() {
			return frontImg;
		}

		public void setFrontImg(String frontImg) {
			this.frontImg = frontImg;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public boolean isOrder() {
			return isOrder;
		}

		public void setOrder(boolean isOrder) {
			this.isOrder = isOrder;
		}

		public float getAvgScore() {
			return avgScore;
		}

		public void setAvgScore(float avgScore) {
			this.avgScore = avgScore;
		}

		public int getLearnUserCount() {
			return learnUserCount;
		}

		public void setLearnUserCount(int learnUserCount) {
			this.learnUserCount = learnUserCount;
		}

		public float getCourseCommentScore() {
			return courseCommentScore;
		}

		public void setCourseCommentScore(float courseCommentScore) {
			this.courseCommentScore = courseCommentScore;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public int getLearnProcess() {
			return learnProcess;
		}

		public void setLearnProcess(int learnProcess) {
			this.learnProcess = learnProcess;
		}

		public int getIs_vip() {
			return is_vip;
		}

		public void setIs_vip(int is_vip) {
			this.is_vip = is_vip;
		}

		public String getCrowd() {
			return crowd;
		}

		public void setCrowd(String crowd) {
			this.crowd = crowd;
		}

		public String getTags() {
			return tags;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public String getOutline() {
			return outline;
		}

		public void setOutline(String outline) {
			this.outline = outline;
		}

		public String getCertificateName() {
			return certificateName;
		}

		public void setCertificateName(String certificateName) {
			this.certificateName = certificateName;
		}

		public int getCertificateTemplateId() {
			return certificateTemplateId;
		}

		public void setCertificateTemplateId(int certificateTemplateId) {
			this.certificateTemplateId = certificateTemplateId;
		}

		public int getRecordId() {
			return recordId;
		}

		public void setRecordId(int recordId) {
			this.recordId = recordId;
		}

		public List<PracticeList> getPracticeList() {
			return practiceList;
		}

		public void setPracticeList(List<PracticeList> practiceList) {
			this.practiceList = practiceList;
		}

		public List<QuestionnaireMap> getQuestionnaireMap() {
			return questionnaireMap;
		}

		public void setQuestionnaireMap(List<QuestionnaireMap> questionnaireMap) {
			this.questionnaireMap = questionnaireMap;
		}
	}

	/**
	 * A practice (exercise) of the course: the exam schedule it runs under, the paper and how many
	 * times it may be taken.
	 */
	public static class PracticeList implements Serializable {

		/**
		 * Identifier of the practice itself, separate from the exam schedule id below.
		 */
		private int practiceId;

		private int examScheduleId;

		/**
		 * Shown as the row text in the practice list.
		 */
		private String title;

		/**
		 * Number of attempts allowed, as received; nothing here counts or enforces it.
		 */
		private int allowTimes;

		public int getPracticeId() {
			return practiceId;
		}

		public void setPracticeId(int practiceId) {
			this.practiceId = practiceId;
		}

		public int getExamScheduleId() {
			return examScheduleId;
		}

		public void setExamScheduleId(int examScheduleId) {
			this.examScheduleId = examScheduleId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getAllowTimes() {
			return allowTimes;
		}

		public void setAllowTimes(int allowTimes) {
			this.allowTimes = allowTimes;
		}
	}

	/**
	 * A questionnaire (survey) attached to the course.
	 */
	public static class QuestionnaireMap implements Serializable {

		/**
		 * Identifier of the questionnaire; the list adapter shows only the name.
		 */
		private int researchId;

		/**
		 * Shown as the row text in the questionnaire list.
		 */
		private String questionnairesName;

		public int getResearchId() {
			return researchId;
		}

		public void setResearchId(int researchId) {
			this.researchId = researchId;
		}

		public String getQuestionnairesName() {
			return questionnairesName;
		}

		public void setQuestionnairesName(String questionnairesName) {
			this.questionnairesName = questionnairesName;
		}
	}

	/**
	 * A courseware file of the course: its path on the server and its file name.
	 */
	public static class Courseware implements Serializable {

		/**
		 * Server path exactly as received; it is not joined with any host here.
		 */
		private String path;

		private String fileName;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
	}
}
