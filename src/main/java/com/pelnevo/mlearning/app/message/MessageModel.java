/*
 * Holds one message row: the id used to open its detail, the title and time shown in the list, and
 * RecStatus, where 0 shows the unread icon and 1 is set after viewing.
 */
package com.pelnevo.mlearning.app.message;

import com.example.libray.BaseObject;

public class MessageModel extends BaseObject{
	private int MessageId;
	private String Title;
	private int RecStatus;
	private String CreateTime;
	public int getMessageId() {
		return MessageId;
	}
	public void setMessageId(int messageId) {
		MessageId = messageId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getRecStatus() {
		return RecStatus;
	}
	public void setRecStatus(int recStatus) {
		RecStatus = recStatus;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
}
