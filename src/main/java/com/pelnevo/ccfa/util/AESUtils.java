/*
 * Encrypts the current time in milliseconds, as decimal text, with the fixed KEY through AESUtil.
 */
package com.pelnevo.ccfa.util;

/**
 * 请求头 "key" 的值：把当前时间（毫秒）用应用密钥 AES 加密，每次请求都不同。
 */
public class AESUtils {

    private static final String KEY = "AES_KEY_PLACEHOLDER";

    public static String encrypt() {
        return AESUtil.encrypt(String.valueOf(System.currentTimeMillis()), KEY);
    }
}
