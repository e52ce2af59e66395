/*
 * Holds one course entry as plain serializable state. Each field has a getter and a setter that
 * copy the value straight in or out, with no checks, defaults or derived values. Unset fields keep
 * Java defaults, so a fresh instance reports null text, zero counts and ids, a score of 0.0, and
 * not deleted. CourseBean carries a list of these.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {

    private String frontImg;

    private int status;
    /**
     * Held as text, unlike the long createTime in SearchCourseBean, so copying between the two
     * needs a conversion.
     */
    private String createTime;
    /**
     * Kept as an int, not a boolean, and nothing here limits it to particular values, so callers
     * compare its number.
     */
    private int isPraise;
    private int praiseCount;
    private int learnUserCount;
    private int courseId;
    private String outline;
    private double courseCommentScore;
    private int wareCount;
    private String courseName;

    /**
     * Read through isDeleted() and written through setIsDeleted, and it starts false.
     */
    private boolean isDeleted;

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setLearnUserCount(int learnUserCount) {
        this.learnUserCount = learnUserCount;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setCourseCommentScore(double courseCommentScore) {
        this.courseCommentScore = courseCommentScore;
    }

    public void setWareCount(int wareCount) {
        this.wareCount = wareCount;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getLearnUserCount() {
        return learnUserCount;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getOutline() {
        return outline;
    }

    public double getCourseCommentScore() {
        return courseCommentScore;
    }

    public int getWareCount() {
        return wareCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
