/*
 * Carries two separate CourseItem lists, dataList and todayList, each set and read on its own.
 * Nothing here moves items between the two lists or checks them for overlap, and both stay null
 * until set.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.util.List;

public class LaterCourseObject extends BaseObject {
	private List<CourseItem> dataList;

	private List<CourseItem> todayList;

	public List<CourseItem> getTodayList() {
		return todayList;
	}

	public void setTodayList(List<CourseItem> todayList) {
		this.todayList = todayList;
	}

	public List<CourseItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<CourseItem> dataList) {
		this.dataList = dataList;
	}

}
