/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the listener of a
 * QQ share or sign-in.
 */
package com.tencent.tauth;

/**
 * Outcome of a QQ call: done, failed or cancelled.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
