/*
 * The label is rebuilt only in setProgress and drawn centred over the bar on every onDraw, as
 * white 12sp text.
 */
package com.pelnevo.ccfa.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with "progress/max" written in its middle (question 3 of 10 shows
 * "3/10").
 */
public class TextProgressBar extends ProgressBar {

    private Paint mPaint;
    /**
     * Stays empty until setProgress runs, and changing max alone does not update it.
     */
    private String text = "";

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        // Multiplying 12 by scaledDensity turns sp into pixels and follows the user's font size,
        // for example 12 × 2.0 = 24 px.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Reads getMax at this moment, so setMax has to come before setProgress or the label shows
        // the old maximum.
        text = progress + "/" + getMax();
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // Centres the measured text horizontally, for example width 200 and text width 30 give x
        // 85.
        float x = (getWidth() - rect.width()) / 2f;
        // y is the baseline, placed so the text bounds sit vertically centred; height 40 and text
        // height 10 give y 25.
        float y = (getHeight() + rect.height()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }
}
