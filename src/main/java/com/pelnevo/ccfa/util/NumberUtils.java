/*
 * Rounds decimals half-up for display.
 */
package com.pelnevo.ccfa.util;

import java.math.BigDecimal;

/**
 * 数字格式化工具。
 */
public class NumberUtils {

    /**
     * 四舍五入保留指定位数的小数，如 keepPrecision(4.25, 1) 得到 "4.3"
     */
    public static String keepPrecision(double number, int precision) {
        // Going through String.valueOf keeps the shortest decimal form, so keepPrecision(2.675, 2)
        // gives "2.68"; NaN or infinity make BigDecimal throw NumberFormatException.
        BigDecimal bg = new BigDecimal(String.valueOf(number));
        return bg.setScale(precision, BigDecimal.ROUND_HALF_UP).toString();
    }
}
