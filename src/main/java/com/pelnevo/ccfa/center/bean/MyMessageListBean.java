/*
 * Holds one page of messages: a result code, a time value and a ResultData wrapper whose items
 * list carries each message. Reaching a message takes two hops, getResultData() then getItems(),
 * and either can be null until set.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的消息列表（personalcenterMessageList 接口返回）
 */
public class MyMessageListBean {

    private int result;
    private long time;
    private ResultData resultData;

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

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * 当前页的消息
     */
    public static class ResultData {

        /**
         * Items is declared as a sibling static class of ResultData, not inside it, so it is
         * referenced as MyMessageListBean.Items.
         */
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * 一条消息
     */
    public static class Items {

        private int number;
        private String name;
        /**
         * type and readStatus are bare int codes; no constants here give their values, and both
         * default to 0 when unset.
         */
        private int type;
        /**
         * Send time held as a long, so values beyond the int range fit.
         */
        private long sendTime;
        private int readStatus;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
