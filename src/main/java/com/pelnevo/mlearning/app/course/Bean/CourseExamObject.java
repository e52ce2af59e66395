/*
 * Wraps the list of CourseExamModel entries. Because the class is Serializable, the list travels
 * with the object when it is serialized.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 考试
 * 
 *
 */
public class CourseExamObject extends BaseObject implements Serializable {
	private List<CourseExamModel> dataList;

	public List<CourseExamModel> getDataList() {
		return dataList;
	}
	public void setDataList(List<CourseExamModel> dataList) {
		this.dataList = dataList;
	}


}
