/*
 * Holds a list of exam entries together with a result code, a message and a time value, so status
 * travels with the data. The nested DateListBean carries one exam's title, start and end times,
 * lengths, score thresholds and attempt counts. Both classes only store and return values, and no
 * field is checked, derived or defaulted beyond Java's zero and null.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import java.util.List;

public class BeforeExamListBean {

    /**
     * The list is kept by reference: setDataList stores the given list and getDataList returns
     * that same object, so changes made through either are seen by both. It stays null until set.
     */
    private List<DateListBean> data;

    private String msg;
    private int result;

    /**
     * time is a long like the exam start and end times below, and no unit for it is fixed in this
     * class.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The accessor pair is named dataList while the field is data, so tools that bind by field
     * name and tools that bind by bean property see different names.
     */
    public List<DateListBean> getDataList() {
        return data;
    }

    public void setDataList(List<DateListBean> dataList) {

        this.data = dataList;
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

    /**
     * Static nested, so it can be created without an outer instance. Times are long, while
     * lengths, remaining time, scores and attempt counts are int.
     */
    public static class DateListBean {
        private String examTitle;
        private long examStartTime;
        private long examEndTime;
        private int userRemainingTime;
        private int examLength;
        private int isExtranet;
        private int totalScore;
        private int passScore;
        private int testTimes;
        private int testTrainTimes;
        private int testThemeTimes;
        private int passScoreForTrain;
        /**
         * examRuleList is a single String despite its name, so any list structure inside it has to
         * be parsed by the caller.
         */
        private String examRuleList;

        public int getTestThemeTimes() {
            return testThemeTimes;
        }

        public void setTestThemeTimes(int testThemeTimes) {
            this.testThemeTimes = testThemeTimes;
        }

        public int getTestTrainTimes() {
            return testTrainTimes;
        }

        public void setTestTrainTimes(int testTrainTimes) {
            this.testTrainTimes = testTrainTimes;
        }

        public int getPassScoreForTrain() {
            return passScoreForTrain;
        }

        public void setPassScoreForTrain(int passScoreForTrain) {
            this.passScoreForTrain = passScoreForTrain;
        }

        public int getTestTimes() {
            return testTimes;
        }

        public void setTestTimes(int testTimes) {
            this.testTimes = testTimes;
        }

        public String getExamRuleList() {
            return this.examRuleList;
        }

        public void setExamRuleList(String examRuleList) {
            this.examRuleList = examRuleList;
        }

        public long getExamEndTime() {
            return examEndTime;
        }

        public void setExamEndTime(long examEndTime) {
            this.examEndTime = examEndTime;
        }

        public long getExamStartTime() {
            return examStartTime;
        }

        public void setExamStartTime(long examStartTime) {
            this.examStartTime = examStartTime;
        }

        public int getExamLength() {
            return examLength;
        }

        public void setExamLength(int examLength) {
            this.examLength = examLength;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public int getUserRemainingTime() {
            return userRemainingTime;
        }

        public void setUserRemainingTime(int userRemainingTime) {
            this.userRemainingTime = userRemainingTime;
        }


        public int getIsExtranet() {
            return isExtranet;
        }

        public void setIsExtranet(int isExtranet) {
            this.isExtranet = isExtranet;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getPassScore() {
            return passScore;
        }

        public void setPassScore(int passScore) {
            this.passScore = passScore;
        }
    }
}
