package com.example.libray;

import android.os.Environment;

/**
 * Addresses the library builds on. The server address comes from the Java system property
 * "ccfa.server" (the same one Internet.BASE_URL reads), defaulting to the code's own host.
 */
public class Config {

	/**
	 * Prefix put in front of the relative file paths the server returns (pictures, videos,
	 * "/server/static/" resources).
	 */
	public static final String photoUrl = System.getProperty("ccfa.server", "http://learning.example/server") + "/static/";

	/**
	 * Local folder for the app's own files; ends with a separator.
	 */
	public static final String URL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ccfa/";

	/**
	 * Folder of the downloaded (offline) course files, one sub-folder per user and course; ends
	 * with a separator. The name holds the app package, which VideoServer requires of local files.
	 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Android/data/com.pelnevo.ccfa/cache/offline/";

	/**
	 * Folder of the picture disk cache.
	 */
	public static final String PHOTO_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Android/data/com.pelnevo.ccfa/cache/photo/";
}
