/*
 * Encrypts a string with AES and returns Base64 text. When anything fails, such as a null key or
 * null content, callers get an empty string instead of an exception.
 */
package com.pelnevo.ccfa.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：密钥取字符串的 UTF-8 字节，不足 16 字节补 0、超过则截取前 16 字节；
 * AES/ECB/PKCS5Padding 加密后以 Base64（不换行）返回。加密失败时返回空串。
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) {
        try {
            // Copying to 16 bytes always gives a 128-bit key: a 20-byte key loses its last 4
            // bytes, and a 5-byte key gets 11 zero bytes appended.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] result = cipher.doFinal(content.getBytes(UTF_8));
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
