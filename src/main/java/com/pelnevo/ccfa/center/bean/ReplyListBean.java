/*
 * Holds one reply to a topic: its id, the author's numeric id and name, and the text. It serves as
 * the element type of each topic's reply list, so all its fields are null or 0 until set.
 */
package com.pelnevo.ccfa.center.bean;

/**
 * 话题下的一条回复
 */
public class ReplyListBean {

    private int replyId;
    private int userId;
    private String userName;
    private String content;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
