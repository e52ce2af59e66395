/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.common;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on floats (through BigDecimal), as chart percentages need.
 */
public class MathHelper {

    private static final int DIV_SCALE = 10;

    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public float sub(float v1, float v2) {
        return dec(v1).subtract(dec(v2)).floatValue();
    }

    public float mul(float v1, float v2) {
        return dec(v1).multiply(dec(v2)).floatValue();
    }

    public float div(float v1, float v2) {
        return dec(v1).divide(dec(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private static BigDecimal dec(float v) {
        return new BigDecimal(Float.toString(v));
    }
}
