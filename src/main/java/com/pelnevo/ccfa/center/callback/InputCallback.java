package com.pelnevo.ccfa.center.callback;

/**
 * 输入内容的回调事件
 */
public interface InputCallback {
    /**
     * 输入内容时
     *
     * @param input 输入的内容
     */
    void onInput(String input);
}
