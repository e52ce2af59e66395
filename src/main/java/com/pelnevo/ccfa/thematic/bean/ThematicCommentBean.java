/*
 * Holds one discussion comment: the commenter's id, name and photo, the time, the text and the
 * replies. Replies are nested replysBean objects under the field replys. The shape matches
 * ThematicArticleCommentBean, but these types are not interchangeable.
 */
package com.pelnevo.ccfa.thematic.bean;

import java.util.List;

/**
 * One comment of a theme discussion with its replies.
 */
public class ThematicCommentBean {
    private int commentId;
    private int userId;
    private String userName;
    private String photo;
    private long commentTime;
    private String contentComment;
    /**
     * Stays null when never set, so a null check must come before iterating.
     */
    private List<replysBean> replys;

    public int getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getContentComment() {
        return contentComment;
    }

    public List<replysBean> getReplys() {
        return replys;
    }

    /**
     * One reply to a discussion comment.
     */
    public static class replysBean {
        private int replyId;
        private int replyUserId;
        private String userName;
        private String content;

        public int getReplyId() {
            return replyId;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
