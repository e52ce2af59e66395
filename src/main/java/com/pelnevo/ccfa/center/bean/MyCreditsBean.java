/*
 * Holds the user's credits with the same shape as the points bean: a flag, a total and records of
 * operation, Date and change. Here the total is also a string, so both the total and each change
 * need parsing before any arithmetic.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.Date;
import java.util.List;

/**
 * 我的学分（myCredits 接口返回）
 */
public class MyCreditsBean {

    private String flag;
    private String userCredits;
    private List<DataList> dataList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUserCredits() {
        return userCredits;
    }

    public void setUserCredits(String userCredits) {
        this.userCredits = userCredits;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一条学分记录
     */
    public static class DataList {

        private String operation;
        /**
         * Mutable Date held by reference; the getter returns the same object, so changing it
         * changes this record.
         */
        private Date createTime;
        private String change;

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }
    }
}
