/*
 * Each static method fetches the default SharedPreferences for the given context and reads or
 * writes a single key. Callers share that one preference file.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the application's default SharedPreferences.
 */
public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // commit writes to disk synchronously before returning, so the value is stored when the
        // call ends. Its boolean result is ignored.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every call looks the preferences up again, so any Context of the application can be
        // passed.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
