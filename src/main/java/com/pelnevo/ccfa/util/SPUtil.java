/*
 * setParam and getParam store single values in the private preferences file FILE_NAME, choosing
 * the typed putter or getter from the runtime class of the value or default. A key must be written
 * and read with matching types; a mismatch on read gives back the default instead of the stored
 * value.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 存取工具：按默认值/存入值的类型选择对应的读写方法。
 * 其它对象（如 UserEntity）以 JSON 字符串保存，读取时以字符串取回再由调用方解析。
 */
public class SPUtil {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context, String key, Object object) {
        // Checks run in this order; types not listed, such as Double or Short, fall through to the
        // Gson branch and are stored as JSON text, for example 1.5d becomes the string "1.5",
        // which a later read with a Float default answers with the default.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // Null removes the key, so a later getParam returns the caller's default.
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(object));
        }
        // commit() blocks until the write finishes; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 得到保存数据，类型由默认值决定；保存的值类型不同时返回默认值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // A String or any other default reads a string; for a non-String default the fallback
            // is its String.valueOf text, and a null default gives null when the key is absent.
            return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
        } catch (ClassCastException e) {
            // 保存的值与默认值类型不同（如 "language" 存的是文字），按未保存处理
            return defaultObject;
        }
    }
}
