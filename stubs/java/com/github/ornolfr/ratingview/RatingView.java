/*
 * Stand-in for ornolfr's rating-view (com.github.ornolfr.ratingview.RatingView), which no
 * registry serves. Stars are drawn on the canvas; the library's XML attributes are not used by
 * the project's layouts and are left out.
 */
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating from 0 to 5 in half steps. Unless it is an indicator, touching or
 * dragging across the stars sets the rating (rounded up to the next half star) and tells the
 * listener the old and the new value.
 */
public class RatingView extends View {

    private static final int MAX_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean isIndicator;
    private OnRatingChangedListener listener;
    private final int starSize;
    private final int starMargin;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Star size (20 dp), margin (4 dp) and the grey and amber fill colours are fixed in this
        // stub, and attrs is only handed to View; the library takes size, margin and its star
        // drawables from XML attributes instead.
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        starMargin = (int) (4 * density);
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        filledPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(MAX_COUNT, rating));
        invalidate();
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + MAX_COUNT * starSize + (MAX_COUNT - 1) * starMargin;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < MAX_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starMargin);
            buildStar(left, top);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX() - getPaddingLeft();
                float stars = x / (starSize + starMargin);
                float newRating = (float) Math.ceil(stars * 2) / 2f;
                newRating = Math.max(0.5f, Math.min(MAX_COUNT, newRating));
                if (newRating != rating) {
                    float old = rating;
                    setRating(newRating);
                    if (listener != null) {
                        listener.onRatingChange(old, newRating);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRatingChangedListener {
        void onRatingChange(float oldRating, float newRating);
    }
}
