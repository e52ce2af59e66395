/*
 * Wraps a list of CoursewareItemDetail entries; the list is stored and returned as the same
 * reference and is null until setDataList is called.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;
import java.util.List;

public class CoursewareItemDetailObject implements Serializable
{
	private List<CoursewareItemDetail> dataList;

	public List<CoursewareItemDetail> getDataList()
	{
		return dataList;
	}

	public void setDataList(List<CoursewareItemDetail> dataList)
	{
		this.dataList = dataList;
	}

}
