/*
 * Holds one course record as plain serializable state, whose fields each have one getter and one
 * setter with no checks or derived values. Its fields match ClassBean's, except that it has no
 * status or deletion flag and keeps createTime as a long rather than text.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

public class SearchCourseBean implements Serializable {

    /**
     * When unset it reads 0, not null, so a missing time cannot be told apart from a stored zero.
     */
    private long createTime;
    private int praiseCount;
    private int courseId;
    private int learnUserCount;
    private String outline;
    private int wareCount;
    private String frontImg;
    /**
     * An int flag with no range check, which reads 0 when unset.
     */
    private int isPraise;
    /**
     * A double that stays 0.0 until set, with no rounding or bounds applied.
     */
    private double courseCommentScore;
    private String courseName;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLearnUserCount(int learnUserCount) {
        this.learnUserCount = learnUserCount;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setWareCount(int wareCount) {
        this.wareCount = wareCount;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setCourseCommentScore(double courseCommentScore) {
        this.courseCommentScore = courseCommentScore;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLearnUserCount() {
        return learnUserCount;
    }

    public String getOutline() {
        return outline;
    }

    public int getWareCount() {
        return wareCount;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public double getCourseCommentScore() {
        return courseCommentScore;
    }

    public String getCourseName() {
        return courseName;
    }
}
