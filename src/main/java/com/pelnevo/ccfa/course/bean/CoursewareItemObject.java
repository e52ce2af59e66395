/*
 * Wraps a list of CoursewareItem from another package; getDataList returns the stored reference,
 * which is null until setDataList is called.
 */
package com.pelnevo.ccfa.course.bean;

import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;

import java.io.Serializable;
import java.util.List;

public class CoursewareItemObject implements Serializable
{
	private List<CoursewareItem> dataList;

	public List<CoursewareItem> getDataList()
	{
		return dataList;
	}

	public void setDataList(List<CoursewareItem> dataList)
	{
		this.dataList = dataList;
	}

}
