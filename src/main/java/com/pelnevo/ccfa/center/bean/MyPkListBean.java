/*
 * Holds the user's PK history: a result code and a list of matches, each with an id string, an int
 * result, a category name and a long time.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的PK记录列表（PkMyPKkList 接口返回）
 */
public class MyPkListBean {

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
     * 一场PK
     */
    public static class DataListBean {

        /**
         * The upper-case field names match the getPKId and getPKTime accessors; renaming a field
         * should rename its accessors with it.
         */
        private String PKId;
        /**
         * Per-match result, a separate int from the outer result code of the same name.
         */
        private int result;
        private String cateName;
        private long PKTime;

        public String getPKId() {
            return PKId;
        }

        public void setPKId(String PKId) {
            this.PKId = PKId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public long getPKTime() {
            return PKTime;
        }

        public void setPKTime(long PKTime) {
            this.PKTime = PKTime;
        }
    }
}
