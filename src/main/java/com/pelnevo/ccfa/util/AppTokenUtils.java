/*
 * Returns a fresh AESUtils.encrypt value on each call and does nothing more.
 */
package com.pelnevo.ccfa.util;

/**
 * GET 请求头 "key" 的应用令牌：与 POST 相同，由当前时间经 AESUtils 加密得到。
 */
public class AppTokenUtils {

    public static String appTokenGenerate() {
        return AESUtils.encrypt();
    }
}
