/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.common;

import android.content.Context;

/**
 * dp to px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
