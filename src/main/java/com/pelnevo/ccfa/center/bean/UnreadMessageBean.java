/*
 * Holds a list of messages along with a result code, message text, a flag and a time value, each
 * exposed by a setter and a getter with no checks. Each DataList entry gives one message's
 * creation time, source name and id, title, type, message id and a status string.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

public class UnreadMessageBean {

    private long     time;
    private String   msg;
    private int      result;
    private String     flag;
    /**
     * The setter stores and the getter returns this same list object, so a caller that changes it
     * changes this bean.
     */
    private List<DataList> dataList;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * DataList is an inner class, not static, so each instance needs an enclosing
     * UnreadMessageBean and keeps a reference to it. Any code that creates entries on their own
     * must supply that outer object.
     */
    public class DataList {

        private long createTime;
        private String comeFrom;
        private String title;
        private int comeFromId;
        private int type;
        private int messageId;
        /**
         * recStatus is a String, unlike the numeric type and id fields, so any status text is
         * stored as given.
         */
        private String recStatus;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setComeFromId(int comeFromId) {
            this.comeFromId = comeFromId;
        }

        public int getComeFromId() {
            return comeFromId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }

        public void setRecStatus(String recStatus) {
            this.recStatus = recStatus;
        }

        public String getRecStatus() {
            return recStatus;
        }
    }
}
