/*
 * Adds a text paint that draws the current progress over the normal SeekBar drawing. The text is
 * placed horizontally by the progress ratio and vertically near the top. Changing the text size
 * also makes room above the bar through the top padding.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that writes its current value above the thumb.
 */
public class NumberSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public NumberSeekBar(Context context) {
        super(context);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The default size is 30 pixels, not scaled by density.
        textPaint.setTextSize(30);
    }

    /**
     * Size of the number, in pixels; the top padding grows so the number has room.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        // The top padding becomes one and a half text heights. For example, size 40 gives a top
        // padding of 60.
        setPadding(getPaddingLeft(), (int) (size * 1.5f), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // The text is centred at the point matching progress / max along the inner width. For
        // example, width 300, padding 20 on each side, and 50 of 100 give x = 150. A max of 0
        // keeps the text at the left padding.
        float x = getPaddingLeft() + (getMax() > 0 ? available * getProgress() / (float) getMax() : 0);
        // The baseline sits just below the measured text height, so the digits stay inside the top
        // padding.
        canvas.drawText(text, x, textBounds.height() + 2, textPaint);
    }
}
