/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.chart;

/**
 * One slice: legend key, label drawn by the slice, share in percent, colour, selected state.
 */
public class PieData {

    private String key;
    private String label;
    private double percentage;
    private final int sliceColor;
    private boolean selected;

    public PieData(String key, String label, double percentage, int color) {
        this.key = key;
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = color;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public int getSliceColor() {
        return sliceColor;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * The flag is only stored: DountChart draws a selected slice like the others, where XCL-Charts
     * offsets a selected slice from the ring.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
