/*
 * Holds one page of group topics: a result code, a time value and a list of topics, each with its
 * own nested list of replies of the shared ReplyListBean type. Data goes from the outer bean to
 * DataListBean to ReplyListBean, and every list reference stays null until its setter runs.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 群组话题列表（personalcenterGrouTopicList 接口返回）
 */
public class ChatListBean {

    private int result;
    /**
     * Top-level time value kept as a long beside the result; nothing here relates it to the
     * topics' createTime.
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
     * 一个话题及其回复
     */
    public static class DataListBean {

        private int topicId;
        private String userName;
        private String content;
        private long createTime;
        /**
         * Replies reuse the standalone ReplyListBean, so changes to that class affect this list
         * too.
         */
        private List<ReplyListBean> replyList;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }
    }
}
