/*
 * Groups a course detail result: a result code, flag and message, a long time value, two display
 * counts, the course as a CourseBean.DataList and a nested ResourceCount with exam and ware
 * counts. Each class here implements Serializable, so the whole bean can be serialized, provided
 * the CourseBean.DataList instance is serializable too.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;

public class CourseDetailBean implements Serializable{

	private int studyQtyShow;
	
	private int pointsShow;
	
	private String flag;

	private int result;
	
	private String msg;
	
	private long time;
	
	private CourseBean.DataList course;
	
	private ResourceCount resourceCount;
	
	public int getStudyQtyShow() {
		return studyQtyShow;
	}

	public void setStudyQtyShow(int studyQtyShow) {
		this.studyQtyShow = studyQtyShow;
	}

	public int getPointsShow() {
		return pointsShow;
	}

	public void setPointsShow(int pointsShow) {
		this.pointsShow = pointsShow;
	}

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

	public CourseBean.DataList getCourse() {
		return course;
	}

	public void setCourse(CourseBean.DataList course) {
		this.course = course;
	}
	
	
	public ResourceCount getResourceCount() {
		return resourceCount;
	}

	public void setResourceCount(ResourceCount resourceCount) {
		this.resourceCount = resourceCount;
	}


	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing CourseDetailBean,
	 * creating one needs an outer instance, and serializing it also writes that outer bean.
	 */
	public class ResourceCount implements Serializable{
		private int examCount;
		private int wareCount;
		
		public int getExamCount() {
			return examCount;
		}
		public void setExamCount(int examCount) {
			this.examCount = examCount;
		}
		public int getWareCount() {
			return wareCount;
		}
		public void setWareCount(int wareCount) {
			this.wareCount = wareCount;
		}
		

		
		
	}
	
}
