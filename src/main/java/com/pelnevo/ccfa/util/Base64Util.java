/*
 * Encodes bytes as one-line Base64, returning an empty string for null input.
 */
package com.pelnevo.ccfa.util;

import android.util.Base64;

/**
 * 字节数组转 Base64 字符串（不换行）。
 */
public class Base64Util {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
