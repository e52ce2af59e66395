/*
 * Wraps a list of MyQuestionAnswerModel rows under dataList; the setter stores the given reference
 * as is.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class MyQuestionAnswerObject extends BaseObject implements Serializable{
	private List<MyQuestionAnswerModel> dataList;

	public List<MyQuestionAnswerModel> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyQuestionAnswerModel> dataList) {
		this.dataList = dataList;
	}
	
	
}
