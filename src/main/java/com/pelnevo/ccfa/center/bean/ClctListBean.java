/*
 * Holds the user's collected courses: a result code, a time value and a list of course entries
 * carrying id, state flags, cover, name, rating, date and learner count. No field is checked or
 * defaulted beyond Java's zero, false and null.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的收藏列表（coursemyCollectionlist 接口返回）
 */
public class ClctListBean {

    private int result;
    /**
     * Top-level time as a long, independent of each entry's createTime.
     */
    private long time;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一门收藏的课程
     */
    public static class DataListBean {

        private int courseId;
        /**
         * Separate from status: a course can carry a deleted flag and a status code at once, and
         * nothing here ties the two together.
         */
        private boolean deleted;
        private int status;
        private String frontImg;
        private String courseName;
        /**
         * Float rating, stored as set, with no rounding or range check here.
         */
        private float courseCommentScore;
        /**
         * Held as a long, so values above the int range fit.
         */
        private long createTime;
        /**
         * Learner count as an int; zero when never set.
         */
        private int learnUserCount;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFrontImg() {
            return frontImg;
        }

        public void setFrontImg(String frontImg) {
            this.frontImg = frontImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public float getCourseCommentScore() {
            return courseCommentScore;
        }

        public void setCourseCommentScore(float courseCommentScore) {
            this.courseCommentScore = courseCommentScore;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getLearnUserCount() {
            return learnUserCount;
        }

        public void setLearnUserCount(int learnUserCount) {
            this.learnUserCount = learnUserCount;
        }
    }
}
