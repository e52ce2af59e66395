/*
 * Serializable wrapper around the CoursewareItemDetail list that CoursewareItem keeps in its Items
 * field.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;
import java.util.List;

public class CoursewareItemDetailObject implements Serializable{
	private List<CoursewareItemDetail> dataList;

	public List<CoursewareItemDetail> getDataList() {
		return dataList;
	}

	public void setDataList(List<CoursewareItemDetail> dataList) {
		this.dataList = dataList;
	}

}
