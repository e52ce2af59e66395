/*
 * Holds an answer-list reply: the status, a total count and the answers, each with its replies as
 * WenwenReplyBean items. Only dataList and the detail bean have setters, so code can replace the
 * list and attach the question to the same object.
 */
package com.pelnevo.ccfa.wenwen.bean;

import java.util.List;

/**
 * 问问的回答列表；详情页把问题详情也挂在这里交给adapter
 */
public class WenwenAnswerListBean {
    private int result;
    private String msg;
    /**回答总数*/
    private int totalCount;
    /**
     * totalCount is not derived from this list, so count rows from dataList itself.
     */
    private List<AnswerListBean> dataList;
    /**
     * Set on the device, not sent by the server; transient so Gson skips it.
     */
    private transient WenwenDetailBean wenwenDetailBean;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<AnswerListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AnswerListBean> dataList) {
        this.dataList = dataList;
    }

    public WenwenDetailBean getWenwenDetailBean() {
        return wenwenDetailBean;
    }

    public void setWenwenDetailBean(WenwenDetailBean wenwenDetailBean) {
        this.wenwenDetailBean = wenwenDetailBean;
    }

    /**
     * 一条回答
     */
    public static class AnswerListBean {
        /**回答ID*/
        private int answerId;
        /**回答人ID*/
        private int userId;
        /**回答人头像*/
        private String photoUrl;
        /**回答人昵称*/
        private String answerUserUserName;
        /**回答时间（毫秒）*/
        private long answerTime;
        /**回答内容*/
        private String answerContent;
        /**该回答下的回复和追问*/
        private List<WenwenReplyBean> replyList;

        /**
         * AnswerListBean also types WenwenDetailBean.bestAnswer, so a field added here reaches
         * both the listed answers and the best answer.
         */
        public int getAnswerId() {
            return answerId;
        }

        public int getUserId() {
            return userId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getAnswerUserUserName() {
            return answerUserUserName;
        }

        /**
         * The value is in milliseconds, so new Date(getAnswerTime()) gives the moment of the
         * answer.
         */
        public long getAnswerTime() {
            return answerTime;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public List<WenwenReplyBean> getReplyList() {
            return replyList;
        }
    }
}
