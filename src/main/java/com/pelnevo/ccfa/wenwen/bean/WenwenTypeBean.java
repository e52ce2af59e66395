/*
 * Read-only category id and name. WenwenTypeAdapter shows categoryName and deletes whole beans
 * from its list.
 */
package com.pelnevo.ccfa.wenwen.bean;

/**
 * 问问分类
 */
public class WenwenTypeBean {
    /**分类ID*/
    private int categoryId;
    /**分类名称*/
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
