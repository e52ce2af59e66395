/*
 * Holds one training comment with its creator, photo, time, text and replies. Each reply is a
 * nested ReplyList entry.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * One comment of a training with its replies.
 */
public class TrainCommentSubBean {
    private int commentId;
    private int userId;
    /**
     * Named createrName, and read through getCreaterName.
     */
    private String createrName;
    private String photo;
    private long createTime;
    private String commentContent;
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<ReplyList> replyList;

    public int getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getPhoto() {
        return photo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<ReplyList> getReplyList() {
        return replyList;
    }

    /**
     * One reply to a comment.
     */
    public static class ReplyList {
        private int replyId;
        /**
         * Holds the replying user's id, not the id of the user who wrote the outer comment.
         */
        private int userId;
        private String userName;
        private String replyContent;

        public int getReplyId() {
            return replyId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
