/*
 * Holds the user's question list: a result code, a message string, a record count and a list
 * stored under dateList, each entry describing one question with ids, status codes, text fields,
 * counters and a time. recordCount is set apart from the list, so it can differ from
 * dateList.size().
 */
package com.pelnevo.ccfa.center.bean;

import java.util.Date;
import java.util.List;

/**
 * 我的问答列表（wenwenMyQuestionList 接口返回）
 */
public class MyQaListBean {

    private int result;
    private String msg;
    private int recordCount;
    /**
     * Named dateList with DateListBean, not dataList as in the sibling beans; the accessors use
     * the same spelling, so keep it when reading this bean.
     */
    private List<DateListBean> dateList;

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

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateListBean> dateList) {
        this.dateList = dateList;
    }

    /**
     * 一条问题
     */
    public static class DateListBean {

        private int questionId;
        /**
         * answerStatus and questionStatus are two independent int codes; no constants here define
         * their values, and both default to 0.
         */
        private int answerStatus;
        private int questionStatus;
        private String title;
        private String quizmaster;
        /**
         * With a lower-case q followed by an upper-case C, the accessors are getqCate and setqCate
         * rather than getQCate.
         */
        private String qCate;
        private String organization;
        /**
         * answerCount and browseCount are stored counters, not derived from any list in this bean.
         */
        private int answerCount;
        private int browseCount;
        /**
         * Long time value; 0 when unset.
         */
        private long questionTime;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(int answerStatus) {
            this.answerStatus = answerStatus;
        }

        public int getQuestionStatus() {
            return questionStatus;
        }

        public void setQuestionStatus(int questionStatus) {
            this.questionStatus = questionStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuizmaster() {
            return quizmaster;
        }

        public void setQuizmaster(String quizmaster) {
            this.quizmaster = quizmaster;
        }

        public String getqCate() {
            return qCate;
        }

        public void setqCate(String qCate) {
            this.qCate = qCate;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public long getQuestionTime() {
            return questionTime;
        }

        public void setQuestionTime(long questionTime) {
            this.questionTime = questionTime;
        }
    }
}
