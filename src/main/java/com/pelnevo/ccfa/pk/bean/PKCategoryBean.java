/*
 * Holds the reply to a PK category request: an int result, a message and a list of categories,
 * each an id with a name. With no setters, the fields are only read here.
 */
package com.pelnevo.ccfa.pk.bean;

import java.util.List;

/**
 * 在线PK--PK分类请求结果
 */
public class PKCategoryBean {
    private int result;
    private String msg;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * PK分类
     */
    public static class DataListBean {
        /**分类ID*/
        private int cateId;

        /**分类名称*/
        private String cateName;

        public int getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
