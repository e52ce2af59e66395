/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

import java.util.List;

/**
 * A donut chart: within the chart range less the padding, a ring whose slices take their share
 * of 360 degrees clockwise from 3 o'clock, the hole being innerRadius times the outer radius;
 * labels inside the ring or outside it, and the legend.
 */
public class DountChart {

    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private List<PieData> dataSource;
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private final PlotLegend plotLegend = new PlotLegend();
    private Integer backgroundColor;
    private float innerRadius = 0.8f;
    private boolean listenItemClick;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;

    public DountChart() {
        slicePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(18);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setDataSource(List<PieData> piedata) {
        this.dataSource = piedata;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        this.labelStyle = style;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * The hole as a fraction (0..1) of the outer radius.
     */
    public void setInnerRadius(float radius) {
        this.innerRadius = radius;
    }

    /**
     * Whether touches are matched to slices (off unless turned on).
     */
    public boolean getListenItemClickStatus() {
        // Nothing in this stub turns listenItemClick on, so this always answers false, while
        // XCL-Charts lets a chart switch item-click listening on.
        return listenItemClick;
    }

    /**
     * The slice under (x, y) as last drawn, or null.
     */
    public ArcPosition getPositionRecord(float x, float y) {
        if (dataSource == null || radius <= 0) {
            return null;
        }
        double dx = x - centerX;
        double dy = y - centerY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > radius || dist < radius * innerRadius) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        double start = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            double sweep = dataSource.get(i).getPercentage() * 3.6;
            if (angle >= start && angle < start + sweep) {
                return new ArcPosition(i);
            }
            start += sweep;
        }
        return null;
    }

    public boolean render(Canvas canvas) throws Exception {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (backgroundColor != null) {
            canvas.drawColor(backgroundColor);
        }
        RectF area = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2;
        if (dataSource != null && radius > 0) {
            float ring = radius * (1 - innerRadius);
            float mid = radius - ring / 2;
            RectF arcBox = new RectF(centerX - mid, centerY - mid, centerX + mid, centerY + mid);
            slicePaint.setStrokeWidth(ring);
            float start = 0;
            for (PieData d : dataSource) {
                float sweep = (float) (d.getPercentage() * 3.6);
                slicePaint.setColor(d.getSliceColor());
                canvas.drawArc(arcBox, start, sweep, false, slicePaint);
                drawLabel(canvas, d, start + sweep / 2, mid);
                start += sweep;
            }
        }
        plotLegend.render(canvas, dataSource, new RectF(0, 0, width, height));
        return true;
    }

    private void drawLabel(Canvas canvas, PieData d, float angle, float mid) {
        if (labelStyle == XEnum.SliceLabelStyle.HIDE || d.getLabel() == null) {
            return;
        }
        double rad = Math.toRadians(angle);
        float r = labelStyle == XEnum.SliceLabelStyle.OUTSIDE ? radius + labelPaint.getTextSize() * 1.5f : mid;
        float x = (float) (centerX + r * Math.cos(rad));
        float y = (float) (centerY + r * Math.sin(rad)) + labelPaint.getTextSize() / 3;
        canvas.drawText(d.getLabel(), x, y, labelPaint);
    }
}
