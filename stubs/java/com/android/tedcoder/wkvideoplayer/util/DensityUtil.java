/*
 * Stand-in for WKVideoPlayer's DensityUtil (com.android.tedcoder.wkvideoplayer, a source module
 * never published): screen size and dp conversion.
 */
package com.android.tedcoder.wkvideoplayer.util;

import android.content.Context;

/**
 * Screen width/height in px and dp to px.
 */
public class DensityUtil {

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
