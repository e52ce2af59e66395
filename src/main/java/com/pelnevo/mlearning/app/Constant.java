/*
 * Holds app-wide constants: the server base URL, a token preference key, a fixed marker string and
 * the offline download directory.
 */
package com.pelnevo.mlearning.app;

import android.os.Environment;

public class Constant {
	/**
	 * Resolved once at class load; a set ccfa.server property gets a trailing slash appended,
	 * while the fallback already ends in one.
	 */
	public static String url=System.getProperty("ccfa.server") == null ? "http://192.168.2.235/zh-CN/Mobile/Mobile/" : System.getProperty("ccfa.server") + "/";
	public static final String TOKEN="token";
	public static final String FLAG="-,.-,.-";
	public static final String DOWNLOAD_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.pelnevo.mlearning/cache/offline/";
}
