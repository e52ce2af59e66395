/*
 * Holds one static conversion built on the display density of the given context.
 */
package com.pelnevo.mlearning.app.utils;

import android.content.Context;

/**
 * Converts sizes between dp and pixels with the screen density.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds instead of truncating. For example, 10dp at density 1.5 gives 15.5,
        // stored as 15, and 3dp at 1.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
