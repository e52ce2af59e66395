/*
 * Throttles taps app-wide: isDoubleClick returns true when it is called within 2000 ms of the
 * previous call. Every call, repeated or not, moves the timer forward. For calls at 5000, 6500 and
 * 8000 ms the results are false, true, true.
 */
package com.pelnevo.ccfa.util;

public class NoDoubleUtils {
    private static long lastClickTime = 0;
    private static final int SPACE_TIME = 2000;

    /**
     * Resetting to 0 makes the next isDoubleClick return false.
     */
    public static void initLastClickTime(){
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick(){
        long curTime = System.currentTimeMillis();
        boolean is_click;
        is_click = (curTime - lastClickTime) > SPACE_TIME ? false : true;
        lastClickTime = curTime;
        return is_click;
    }


}
