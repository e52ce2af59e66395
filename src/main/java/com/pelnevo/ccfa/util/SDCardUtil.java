/*
 * Reports whether external storage is mounted and returns its root path, with or without a
 * trailing "/", read from Environment on each call.
 */
package com.pelnevo.ccfa.util;

import android.os.Environment;

/**
 * SD 卡状态与路径。
 */
public class SDCardUtil {

    /**
     * SD 卡是否已挂载可用
     */
    public static boolean existsSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡根目录，以 "/" 结尾
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * SD 卡根目录，不带结尾的 "/"
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
