/*
 * Wraps a list of ScormItem; the list reference is kept as given and is null until setDataList is
 * called.
 */
package com.pelnevo.ccfa.course.bean;

import java.io.Serializable;
import java.util.List;

public class ScormObject implements Serializable
{
	private List<ScormItem> dataList;

	public List<ScormItem> getDataList()
	{
		return dataList;
	}

	public void setDataList(List<ScormItem> dataList)
	{
		this.dataList = dataList;
	}
	
}
