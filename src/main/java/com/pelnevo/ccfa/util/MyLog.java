/*
 * Wraps android.util.Log so that debug, info, warning and error calls all pass through only while
 * DEBUG is true.
 */
package com.pelnevo.ccfa.util;

import android.util.Log;

public class MyLog {

    /**
     * This is a compile-time constant; setting it to false turns every method here into a no-op.
     */
    public static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String info) {
        if (DEBUG) {
            Log.i(tag, info);
        }
    }

    public static void w(String tag, String info) {
        if (DEBUG) {
            Log.w(tag, info);
        }
    }

    public static void e(String tag, String info) {
        if (DEBUG) {
            Log.e(tag, info);
        }
    }
}
