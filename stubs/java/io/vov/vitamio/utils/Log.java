/*
 * Stand-in for Vitamio's log helper (io.vov.vitamio.utils.Log), which no registry serves: it
 * writes to android.util.Log under Vitamio's tag.
 */
package io.vov.vitamio.utils;

/**
 * Formats msg with args (String.format) and logs it as an error.
 */
public class Log {

    private static final String TAG = "Vitamio[Player]";

    public static void e(String msg, Object... args) {
        android.util.Log.e(TAG, args == null || args.length == 0 ? msg : String.format(msg, args));
    }
}
