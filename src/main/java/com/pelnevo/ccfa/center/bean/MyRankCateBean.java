/*
 * Holds the user's PK rank per category as a list of entries with a category id, a name and a rank
 * string; it has no result code, unlike most beans here.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * PK分类排行（MyPKRank 接口按分类返回）
 */
public class MyRankCateBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个分类里我的排名
     */
    public static class DataListBean {

        private int cateId;
        private String cateName;
        /**
         * The rank is a string here, while the detail bean keeps PKRank as a double.
         */
        private String PKRank;

        public int getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getPKRank() {
            return PKRank;
        }

        public void setPKRank(String PKRank) {
            this.PKRank = PKRank;
        }
    }
}
