/*
 * Declares a result type and a nested DataListBean, and neither of them holds any field.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 用户可以参与的PK列表请求结果
 */
public class PKListBean {

    public static class DataListBean {

    }
}
