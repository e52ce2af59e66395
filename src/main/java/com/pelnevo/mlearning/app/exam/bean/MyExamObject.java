/*
 * Wrapper for the user's exam list: dataList holds MyExamModel rows and stays null until
 * setDataList is called.
 */
package com.pelnevo.mlearning.app.exam.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

//我的考试
public class MyExamObject extends BaseObject implements Serializable {
	private List<MyExamModel> dataList;

	public List<MyExamModel> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyExamModel> dataList) {
		this.dataList = dataList;
	}


}
