/*
 * Read-only reply or follow-up under one answer, reached through AnswerListBean.getReplyList();
 * the user id and name tell who wrote it.
 */
package com.pelnevo.ccfa.wenwen.bean;

/**
 * 问问回答下的回复/追问
 */
public class WenwenReplyBean {
    /**回复人ID*/
    private int userId;
    /**回复人昵称*/
    private String userName;
    /**回复内容*/
    private String replyContent;
    /**回复时间（毫秒）*/
    private long createTime;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
