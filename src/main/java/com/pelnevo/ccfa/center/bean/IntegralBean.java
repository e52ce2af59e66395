/*
 * Holds the user's points: a flag string, the current total as a double and a list of point
 * records, each with an operation label, a Date and a change string.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.Date;
import java.util.List;

/**
 * 我的积分（myIntegral 接口返回）
 */
public class IntegralBean {

    private String flag;
    /**
     * The total is a double while each record's change is a string, so summing records means
     * parsing each change first.
     */
    private double userScore;
    private List<DataList> dataList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一条积分记录
     */
    public static class DataList {

        private String operation;
        /**
         * A java.util.Date object rather than a long, unlike the time fields in the other beans.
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
