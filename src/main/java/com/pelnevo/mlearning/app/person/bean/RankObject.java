/*
 * Holds one user's learning score and its rank position, together with the user id, real name and
 * photo URL. Accessors read and write the fields directly, and nothing here computes the rank or
 * checks it against the score.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;

public class RankObject extends BaseObject implements Serializable{
    private int UserId;
    private String Realname;
    /**
     * The score and its rank are separate ints, so a caller has to set both.
     */
    private int LearnScore;
    private int LearnScoreRank;
    private String PhotoUrl;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getRealname() {
        return Realname;
    }

    public void setRealname(String realname) {
        Realname = realname;
    }

    public int getLearnScore() {
        return LearnScore;
    }

    public void setLearnScore(int learnScore) {
        LearnScore = learnScore;
    }

    public int getLearnScoreRank() {
        return LearnScoreRank;
    }

    public void setLearnScoreRank(int learnScoreRank) {
        LearnScoreRank = learnScoreRank;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
