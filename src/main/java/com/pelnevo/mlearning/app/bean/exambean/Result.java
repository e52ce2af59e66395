/*
 * Base class that the reply beans extend, so every parsed reply carries the same status and
 * message fields.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

/**
 * Common reply envelope: the status code (1 means success) and the server's message.
 */
public class Result extends BeanBase {
    /**
     * Defaults to 0 until set, which is not the success value.
     */
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
