/*
 * Holds an exam-overview response as plain fields with getters and setters and no logic. It
 * carries a result code, a message, a test count and a nested DateListBean with the exam's times,
 * length, title, scores and rule texts. Unset ints and longs read 0 and unset strings and arrays
 * read null, so a 0 cannot be told apart from a value that was never set.
 */
package com.pelnevo.ccfa.center.bean;

public class BeforeExamListBean {

    private int result;
    private DateListBean dataList;
    private String msg;
    private int testTimes;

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

    public int getTestTimes() {
        return testTimes;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    /**
     * Static nested, so it can be created without a BeforeExamListBean instance. Its fields have
     * package access, so code in this package can read them directly as well as through the
     * accessors.
     */
    public static class DateListBean {

        long examEndTime;
        long examStartTime;
        int examLength;
        String examTitle;
        int passScore;
        int userRemainingTime;
        int totalScore;
        /**
         * getExamRuleList returns this same array, so a caller that changes its elements changes
         * them for every other reader.
         */
        String[] examRuleList;

        public String[] getExamRuleList() {
            return examRuleList;
        }

        public void setExamRuleList(String[] examRuleList) {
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
