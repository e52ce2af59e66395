/*
 * Serializable wrapper for a list of CoursewareItem entries, each of which may carry its own
 * nested Items and ScormObject lists.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课件
 * 
 *
 */
public class CoursewareItemObject implements Serializable {
	private List<CoursewareItem> dataList;

	public List<CoursewareItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<CoursewareItem> dataList) {
		this.dataList = dataList;
	}

}
