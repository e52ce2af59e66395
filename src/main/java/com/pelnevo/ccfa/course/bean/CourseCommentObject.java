/*
 * Wraps a list of CourseCommentItem entries as dataList, stored and returned by reference and null
 * until set.
 */
package com.pelnevo.ccfa.course.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class CourseCommentObject extends BaseObject implements Serializable {
    
	private List<CourseCommentItem> dataList;

	public List<CourseCommentItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<CourseCommentItem> dataList) {
		this.dataList = dataList;
	}
	
}
