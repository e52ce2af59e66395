/*
 * Wraps a list of KnowItem resources in a BaseObject subclass; the list is read and replaced only
 * as a whole.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.util.List;

public class KnowObject extends BaseObject{
	private List<KnowItem> dataList;
	public List<KnowItem> getDataList() {
		return dataList;
	}
	public void setDataList(List<KnowItem> dataList) {
		this.dataList = dataList;
	}
	
	
}
