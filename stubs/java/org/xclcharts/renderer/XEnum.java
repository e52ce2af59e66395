/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.renderer;

/**
 * Chart options.
 */
public class XEnum {

    /** Where slice labels go. */
    public enum SliceLabelStyle {
        INSIDE, OUTSIDE, HIDE
    }

    /** Legend keys in a row or a column. */
    public enum LegendType {
        ROW, COLUMN
    }

    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlign {
        TOP, MIDDLE, BOTTOM
    }
}
