/*
 * Holds the recommended-course reply of a training. Unlike the other beans, both the reply and its
 * TrainClassBean entries have setters, so code can build them field by field. Nothing checks or
 * normalises a value: each setter stores exactly what it is given.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the recommended courses of a training; FragmentTrainCourse fills it by hand.
 */
public class TrainCourseBean {
    private int result;
    private long time;
    /**
     * Null until setDataList is called; setDataList keeps the caller's list by reference.
     */
    private List<TrainClassBean> dataList;

    public int getResult() {
        return result;
    }

    /**
     * Stores the code as given; this class gives no meaning to its values.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<TrainClassBean> getDataList() {
        return dataList;
    }

    /**
     * Later changes to the passed list show up here, since no copy is made.
     */
    public void setDataList(List<TrainClassBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One recommended course.
     */
    public static class TrainClassBean {
        private int courseId;
        /**
         * A double, so a score such as 4.5 keeps its fraction.
         */
        private double courseCommentScore;
        private String courseName;
        private long createTime;
        private String frontImg;
        private long lastTime;
        private int learnUserCount;
        private String outline;
        /**
         * A plain int with no meaning assigned in this class.
         */
        private int status;
        /**
         * The boolean is named isDeleted; its getter is isDeleted() and its setter setIsDeleted.
         */
        private boolean isDeleted;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public double getCourseCommentScore() {
            return courseCommentScore;
        }

        public void setCourseCommentScore(double courseCommentScore) {
            this.courseCommentScore = courseCommentScore;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFrontImg() {
            return frontImg;
        }

        public void setFrontImg(String frontImg) {
            this.frontImg = frontImg;
        }

        /**
         * Only a setter exists for lastTime.
         */
        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public int getLearnUserCount() {
            return learnUserCount;
        }

        public void setLearnUserCount(int learnUserCount) {
            this.learnUserCount = learnUserCount;
        }

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        /**
         * Takes the flag as is; there is no separate undelete step.
         */
        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }
    }
}
