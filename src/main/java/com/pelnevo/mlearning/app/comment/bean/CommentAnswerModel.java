/*
 * Serializable holder for one answer under a question: the answerer's name, photo URL, text and
 * numeric user id. Filled from one "Answers" JSON entry, or built locally after a posted reply
 * with PhotoUrl left null.
 */
package com.pelnevo.mlearning.app.comment.bean;

import java.io.Serializable;

public class CommentAnswerModel implements Serializable {
    private String RealName;
    private String PhotoUrl;
    private String AnswerContent;

    private int UserId;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getAnswerContent() {
        return AnswerContent;
    }

    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
