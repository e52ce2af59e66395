/*
 * Plain holder for the parsed myVip response: a flag string and a list of purchase records, each
 * with creation time, object name, payment and validity, all kept as strings. Nothing here parses
 * or checks them, so callers format dates and amounts themselves.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的年卡购买记录（myVip 接口返回）
 */
public class VipBean {

    private String flag;
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<DataList> dataList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一条年卡购买记录
     */
    public static class DataList {

        private String createTime;
        private String objectName;
        private String payment;
        private String validity;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }
    }
}
