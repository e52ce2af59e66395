/*
 * Converts dp and sp values to pixels from the display metrics, adding 0.5 before truncating so
 * positive results round to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5,
 * which is 5 px.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;

/**
 * dp、sp 与像素之间按屏幕密度换算，结果四舍五入为整数像素。
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
