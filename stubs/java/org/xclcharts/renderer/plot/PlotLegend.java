/*
 * Stand-in for XCL-Charts (org.xclcharts), which is distributed only as a jar and no registry
 * serves: the donut chart the project draws (DountChart01View), drawn plainly on the canvas.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;

import java.util.List;

/**
 * The legend: a colour square and the key of each slice, in a row or a column, placed inside the
 * chart by the alignments, optionally on a white box with or without a border.
 */
public class PlotLegend {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean show;
    private boolean box;
    private boolean border = true;
    private XEnum.LegendType type = XEnum.LegendType.ROW;
    private XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.CENTER;
    private XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.BOTTOM;

    public PlotLegend() {
        paint.setColor(Color.BLACK);
        paint.setTextSize(18);
    }

    public void show() {
        show = true;
    }

    public void showBox() {
        box = true;
    }

    public void hideBorder() {
        border = false;
    }

    public void setType(XEnum.LegendType type) {
        this.type = type;
    }

    public void setHorizontalAlign(XEnum.HorizontalAlign align) {
        this.horizontalAlign = align;
    }

    public void setVerticalAlign(XEnum.VerticalAlign align) {
        this.verticalAlign = align;
    }

    /**
     * The paint of the key texts.
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Draws the legend of the slices inside area; nothing unless shown.
     */
    public void render(Canvas canvas, List<PieData> data, RectF area) {
        if (!show || data == null || data.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float square = lineHeight * 0.7f;
        float gap = lineHeight / 2;
        boolean column = type == XEnum.LegendType.COLUMN;
        float width = 0;
        float height = 0;
        for (PieData d : data) {
            float item = square + gap / 2 + paint.measureText(keyText(d));
            width = column ? Math.max(width, item) : width + item + (width > 0 ? gap : 0);
        }
        height = column ? data.size() * lineHeight + (data.size() - 1) * gap / 2 : lineHeight;
        width += gap * 2;
        height += gap * 2;
        float left = horizontalAlign == XEnum.HorizontalAlign.LEFT ? area.left
                : horizontalAlign == XEnum.HorizontalAlign.RIGHT ? area.right - width
                : area.centerX() - width / 2;
        float top = verticalAlign == XEnum.VerticalAlign.TOP ? area.top
                : verticalAlign == XEnum.VerticalAlign.BOTTOM ? area.bottom - height
                : area.centerY() - height / 2;
        if (box) {
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + width, top + height, boxPaint);
            if (border) {
                boxPaint.setStyle(Paint.Style.STROKE);
                boxPaint.setColor(Color.BLACK);
                canvas.drawRect(left, top, left + width, top + height, boxPaint);
            }
        }
        float x = left + gap;
        float y = top + gap;
        Paint squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PieData d : data) {
            squarePaint.setColor(d.getSliceColor());
            float squareTop = y + (lineHeight - square) / 2;
            canvas.drawRect(x, squareTop, x + square, squareTop + square, squarePaint);
            String text = keyText(d);
            canvas.drawText(text, x + square + gap / 2, y - fm.ascent, paint);
            if (column) {
                y += lineHeight + gap / 2;
            } else {
                x += square + gap / 2 + paint.measureText(text) + gap;
            }
        }
    }

    private static String keyText(PieData d) {
        return d.getKey() == null ? "" : d.getKey().replace('\t', ' ');
    }
}
