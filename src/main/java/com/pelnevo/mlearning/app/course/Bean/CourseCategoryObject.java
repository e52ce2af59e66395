/*
 * Wraps a list of CourseCategoryItem entries in a BaseObject subclass; the list is only read or
 * replaced as a whole.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.util.List;

/**
 * 课程分类
 * 
 *
 */
public class CourseCategoryObject extends BaseObject{
	private List<CourseCategoryItem> dataList;

	public List<CourseCategoryItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<CourseCategoryItem> dataList) {
		this.dataList = dataList;
	}
}
