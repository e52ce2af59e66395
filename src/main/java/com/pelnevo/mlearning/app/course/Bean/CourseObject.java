/*
 * Carries a list of CourseItem entries, which is only read or replaced as a whole through its
 * getter and setter.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.util.List;

public class CourseObject extends BaseObject{
	private List<CourseItem> dataList;

	public List<CourseItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<CourseItem> dataList) {
		this.dataList = dataList;
	}
}
