/*
 * Clears the background in the constructor and, after the normal text drawing, draws a 2-pixel
 * gray line across the bottom edge.
 */
package com.pelnevo.ccfa.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Answer field of a fill-in-the-blank question: no box, only a line under the text.
 */
public class LineEditText extends EditText {

    private Paint mPaint;

    public LineEditText(Context context) {
        // Delegates with null attrs so this form also gets the paint and the transparent
        // background.
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas coordinates move with scrolled content, so adding getScrollY and getScrollX keeps
        // the line at the visible bottom. For example, height 100 and scrollY 40 draw it at y 139.
        float y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mPaint);
    }
}
