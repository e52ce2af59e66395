/*
 * Holds the question list or search results as read-only fields: the status, the record count, the
 * server time and the questions, each with its title, author, category, counts and time.
 */
package com.pelnevo.ccfa.wenwen.bean;

import java.util.List;

/**
 * 问问列表/搜索结果
 */
public class WenwenSearchListBean {
    private int result;
    private String msg;
    /**总记录数*/
    private int recordCount;
    /**服务器当前时间（毫秒），问题时间相对它显示*/
    private long time;
    private List<SearchResultListBean> dataList;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * recordCount is sent separately from dataList, so it need not equal dataList.size().
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * With time 1,000,000 and a question's questionTime 940,000, the gap is 60,000 ms, so the
     * question is shown as one minute before the server's time.
     */
    public long getTime() {
        return time;
    }

    public List<SearchResultListBean> getDataList() {
        return dataList;
    }

    /**
     * 列表中的一个问题
     */
    public static class SearchResultListBean {
        /**问题ID*/
        private int questionId;
        /**标题*/
        private String title;
        /**提问人昵称*/
        private String userName;
        /**问题分类*/
        private String qCate;
        /**提问人机构*/
        private String organization;
        /**提问时间（毫秒）*/
        private long questionTime;
        /**浏览数*/
        private int browseCount;
        /**回答数*/
        private int answerCount;

        public int getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getqCate() {
            return qCate;
        }

        public String getOrganization() {
            return organization;
        }

        public long getQuestionTime() {
            return questionTime;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
