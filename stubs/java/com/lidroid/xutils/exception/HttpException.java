/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the error handed to
 * RequestCallBack.onFailure when a download fails.
 */
package com.lidroid.xutils.exception;

/**
 * A failed transfer: either an HTTP status of 300 or more (code and reason phrase) or an I/O
 * error (code 0, the cause kept).
 */
public class HttpException extends Exception {

    /**
     * The code is stored but cannot be read back, because xUtils' getExceptionCode() is absent.
     */
    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
