/*
 * Draws five stars in a row and turns a tap into a rating. The rate field decides how many stars
 * are filled when drawing, and setRate caps it at five and redraws. A finished tap (ACTION_UP) is
 * turned from its x position into a star number, stored through setRate, and then passed to the
 * listener. Touch works only while both the enable flag and the view's own enabled state are true.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars for a rating question. Touching a star sets the rate (1 to 5) and tells the
 * listener; a rate below 1 shows all stars empty.
 */
public class StarRatingView extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Number of filled stars: drawing fills star i when i < rate, so zero or a negative value
     * leaves all stars empty.
     */
    private int rate;
    /** Whether touches may change the rate; set from the stored answer. */
    private boolean enable = true;
    private OnRateChangeListener onRateChangeListener;
    /**
     * Filled stars are painted solid and empty ones as a 2-pixel outline; both paints get their
     * colors once, in init.
     */
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarRatingView(Context context) {
        super(context);
        init();
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        fullPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        fullPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(2);
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        // Only the top is capped. A value below 1 is kept as it is and simply shows no filled
        // star.
        this.rate = Math.min(rate, STAR_COUNT);
        invalidate();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setOnRateChangeListener(OnRateChangeListener onRateChangeListener) {
        this.onRateChangeListener = onRateChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for a 36dp square, so the wanted width is five stars plus the side
        // padding. At density 2 that is 72 px per star, 360 px plus padding.
        int starSize = (int) (36 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, including for ACTION_DOWN, means the view gets no further events
        // of that gesture.
        if (!enable || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the matching ACTION_UP come to this view.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = starWidth();
            // Before layout the width is zero; the tap is consumed instead of being divided by
            // zero.
            if (starWidth <= 0) {
                return true;
            }
            // Example: a width of 300 with no padding gives 60 per star. A tap at x 130 gives
            // 130/60, which truncates to 2, plus 1, so the rate is 3.
            int newRate = (int) ((event.getX() - getPaddingLeft()) / starWidth) + 1;
            // Taps in the left padding give 0, and taps past the last star give 6 or more; the
            // clamp maps them to 1 or 5.
            newRate = Math.max(1, Math.min(STAR_COUNT, newRate));
            setRate(newRate);
            if (onRateChangeListener != null) {
                onRateChangeListener.onRateChange(newRate);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private float starWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float starWidth = starWidth();
        // The star size is the smaller of one column's width and the inner height, so each star
        // fits both its column and the view's height.
        float size = Math.min(starWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The outer radius is 45% of the size, leaving a small margin, and the inner corners sit
        // at 40% of that radius.
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        float cy = getPaddingTop() + size / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + starWidth * i + starWidth / 2f;
            starPath.reset();
            // Ten points alternate between the outer and inner radius, 36 degrees apart, starting
            // straight up at 90 degrees. y is subtracted because screen y grows downward.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 2 + p * Math.PI / 5;
                float r = p % 2 == 0 ? outer : inner;
                float x = (float) (cx + r * Math.cos(angle));
                float y = (float) (cy - r * Math.sin(angle));
                if (p == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            canvas.drawPath(starPath, i < rate ? fullPaint : emptyPaint);
        }
    }

    /**
     * Told when the user picks a rate.
     */
    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }
}
