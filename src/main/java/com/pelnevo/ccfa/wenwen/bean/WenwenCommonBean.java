/*
 * Only result and msg are kept, and the class has no setters.
 */
package com.pelnevo.ccfa.wenwen.bean;

/**
 * 问问提交类请求（回答、回复、追问、采纳、提问）的通用结果
 */
public class WenwenCommonBean {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
