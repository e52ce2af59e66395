/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the error a QQ
 * call reports.
 */
package com.tencent.tauth;

/**
 * Error code, message and detail of a failed QQ call.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
