/*
 * Carries a list of exams together with a result code, a message and a time value. Each
 * DataListBean describes one exam with its time window, length, attempt counts, scores and flags
 * about scoring and answers. Everything is stored and returned as given: no accessor validates,
 * converts or derives values. getDataList returns the held list itself, so changes made through it
 * reach this bean. toString on each entry gives a one-line summary of its fields.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

public class ExamListBean {

    private long time;
    private String msg;
    private int result;
    /**
     * Stays null until setDataList runs.
     */
    private List<DataListBean> dataList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so instances exist without an outer ExamListBean. Its fields are protected,
     * so subclasses and classes in this package can use them directly.
     */
    public static class DataListBean {

        /**
         * The times and examLength are held as long, while scores and attempt counts are int.
         * Nothing here states their units.
         */
        protected long examBegintime;
        protected long examEndTime;
        protected int examId;
        /**
         * For boolean fields named isX, the accessors follow JavaBeans naming: isOpenScore() and
         * setOpenScore(boolean) describe a property named openScore, not isOpenScore. The same
         * pattern applies to isReadOver, isOpenAnswer, isPublishScore and isPass.
         */
        protected boolean isOpenScore;
        protected String  examTitle;
        protected int goInTestTimes;
        protected int testTimes;
        protected int getScore;
        protected int passScore;
        protected boolean isReadOver;
        protected boolean isOpenAnswer;
        protected int totalScore;

        protected long examLength;

        protected boolean isPublishScore;
        protected boolean isPass;

        public boolean isPass() {
            return isPass;
        }

        public void setPass(boolean pass) {
            isPass = pass;
        }

        /**
         * The name remainTiem is used in the field, the getter, the setter and toString alike, so
         * all four must change together if it is renamed.
         */
        protected long remainTiem;

        public long getRemainTiem() {
            return remainTiem;
        }

        public void setRemainTiem(long remainTiem) {
            this.remainTiem = remainTiem;
        }

        protected long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }


        public boolean isPublishScore() {
            return isPublishScore;
        }

        public void setPublishScore(boolean publishScore) {
            isPublishScore = publishScore;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public long getExamBegintime() {
            return examBegintime;
        }

        public void setExamBegintime(long examBegintime) {
            this.examBegintime = examBegintime;
        }

        public long getExamEndTime() {
            return examEndTime;
        }

        public void setExamEndTime(long examEndTime) {
            this.examEndTime = examEndTime;
        }

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public boolean isOpenScore() {
            return isOpenScore;
        }

        public void setOpenScore(boolean openScore) {
            isOpenScore = openScore;
        }

        public boolean isReadOver() {
            return isReadOver;
        }

        public void setReadOver(boolean readOver) {
            isReadOver = readOver;
        }

        public boolean isOpenAnswer() {
            return isOpenAnswer;
        }

        public void setOpenAnswer(boolean openAnswer) {
            isOpenAnswer = openAnswer;
        }

        public int getGoInTestTimes() {
            return goInTestTimes;
        }

        public void setGoInTestTimes(int goInTestTimes) {
            this.goInTestTimes = goInTestTimes;
        }

        public int getTestTimes() {
            return testTimes;
        }

        public void setTestTimes(int testTimes) {
            this.testTimes = testTimes;
        }

        /**
         * getGetScore reads the field getScore. The doubled prefix comes from applying the usual
         * get naming to a field that already starts with get.
         */
        public int getGetScore() {
            return getScore;
        }

        public void setGetScore(int getScore) {
            this.getScore = getScore;
        }

        public int getPassScore() {
            return passScore;
        }

        public void setPassScore(int passScore) {
            this.passScore = passScore;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public long getExamLength() {
            return examLength;
        }

        public void setExamLength(long examLength) {
            this.examLength = examLength;
        }

        /**
         * Builds text such as DataListBean{examTitle='Math', examBegintime=0, examEndTime=0, ...}.
         * The title sits in single quotes and every other value is unquoted, so a null title
         * prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "examTitle='" + examTitle + '\'' +
                    ", examBegintime=" + examBegintime +
                    ", examEndTime=" + examEndTime +
                    ", examId=" + examId +
                    ", isOpenScore=" + isOpenScore +
                    ", goInTestTimes=" + goInTestTimes +
                    ", testTimes=" + testTimes +
                    ", getScore=" + getScore +
                    ", passScore=" + passScore +
                    ", totalScore=" + totalScore +
                    ", examLength=" + examLength +
                    ", isReadOver=" + isReadOver +
                    ", isPublishScore=" + isPublishScore +
                    ", isOpenAnswer=" + isOpenAnswer +
                    ", time=" + time +
                    ", remainTiem=" + remainTiem +
                    '}';
        }
    }
}
