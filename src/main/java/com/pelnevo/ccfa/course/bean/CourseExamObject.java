/*
 * Wraps a list of CourseExamModel entries as dataList, stored and returned by reference and null
 * until set.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class CourseExamObject extends BaseObject implements Serializable {
    
	private List<CourseExamModel> dataList;

	public List<CourseExamModel> getDataList() {
		return dataList;
	}

	public void setDataList(List<CourseExamModel> dataList) {
		this.dataList = dataList;
	}
	
	
}
