/*
 * Wraps one page of the list reply; dataList can be null, which MessageActivity checks before use.
 */
package com.pelnevo.mlearning.app.message;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class MessageModelObject extends BaseObject implements Serializable{
	private List<MessageModel> dataList;

	public List<MessageModel> getDataList() {
		return dataList;
	}

	public void setDataList(List<MessageModel> dataList) {
		this.dataList = dataList;
	}
	
}
