/*
 * Draws the ring from two stroke paints set up once in init. The stroke width and bounds come from
 * the current view size on each draw. Setting the progress or the maximum triggers a redraw.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress view: a grey full circle with an arc over it for progress / maxProgress, starting
 * at the top and going clockwise.
 */
public class CircusView extends View {

    private int maxProgress = 100;
    private int progress;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircusView(Context context) {
        super(context);
        init();
    }

    public CircusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.rgb(0xFF, 0x79, 0x00));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..maxProgress are clamped.
     */
    public void setProgress(int progress) {
        // Clamps against the maximum at the time of the call. For example, with a maximum of 100,
        // setting 150 stores 100 and setting -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The ring is a twelfth of the shorter side thick, so it scales with the view.
        float stroke = size / 12f;
        backPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // The ring is centred in the longer side and inset by one stroke. For example, a 120×120
        // view gets a stroke of 10 and an oval from 10 to 110.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // A maximum of 0 or less would divide by zero, so only the grey background is drawn then.
        if (maxProgress > 0) {
            // -90 degrees is twelve o'clock. For example, a progress of 25 of 100 sweeps 90
            // degrees, to three o'clock.
            canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, progressPaint);
        }
    }
}
