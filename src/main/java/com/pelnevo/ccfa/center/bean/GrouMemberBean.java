/*
 * Holds a group's member list: a result code and entries with just a user name and a photo string.
 * Lists and strings stay null until their setters run.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 群组成员列表（personalcenterGrouMemberList 接口返回）
 */
public class GrouMemberBean {

    private int result;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一位群组成员
     */
    public static class DataListBean {

        private String userName;
        /**
         * Photo is a plain string; nothing here checks its form or loads it.
         */
        private String photo;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
