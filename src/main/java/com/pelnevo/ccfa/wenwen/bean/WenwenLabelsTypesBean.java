/*
 * Holds the choices for a new question as read-only fields: label groups, categories and the
 * user's points.
 */
package com.pelnevo.ccfa.wenwen.bean;

import java.util.List;

/**
 * 新建问问时取得的标签（分组）、分类和我的积分
 */
public class WenwenLabelsTypesBean {
    private int result;
    private String msg;
    /**我的积分*/
    private String myIntegration;
    /**标签分组*/
    private List<LabelsTypesBean> dataList;
    /**分类*/
    private List<WenwenTypeBean> sortList;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Points arrive as a String, so parse them before any arithmetic.
     */
    public String getMyIntegration() {
        return myIntegration;
    }

    public List<LabelsTypesBean> getDataList() {
        return dataList;
    }

    public List<WenwenTypeBean> getSortList() {
        return sortList;
    }

    /**
     * 一组标签
     */
    public static class LabelsTypesBean {
        /**
         * Labels are nested one level deep, so collecting them all takes a loop over the groups
         * and then over each group's labels.
         */
        private List<WenwenLabelBean> labels;

        public List<WenwenLabelBean> getLabels() {
            return labels;
        }
    }
}
