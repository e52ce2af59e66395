/*
 * Read-only label id and name with no setters, so the values come only from parsing the reply.
 */
package com.pelnevo.ccfa.wenwen.bean;

/**
 * 问问标签
 */
public class WenwenLabelBean {
    /**标签ID*/
    private int labelId;
    /**标签名称*/
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
