/*
 * Serializable wrapper for the ScormItem list that CoursewareItem keeps in its scormObject field.
 */
package com.pelnevo.mlearning.app.course.Bean;

import java.io.Serializable;
import java.util.List;

public class ScormObject implements Serializable {
	private List<ScormItem> dataList;

	public List<ScormItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<ScormItem> dataList) {
		this.dataList = dataList;
	}

}
