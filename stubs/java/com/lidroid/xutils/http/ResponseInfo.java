/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the answer handed to
 * RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

/**
 * The result of a finished request; for a download, {@code result} is the saved file.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
