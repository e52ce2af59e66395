/*
 * Draws five stars whose fill follows starMark, a value from 0 to 5, and turns touches into new
 * values. setStarMark is the single entry point for both callers and touches: it rounds, clamps,
 * notifies the listener and requests a redraw. onDraw then paints each star gray and overlays a
 * gold copy clipped to that star's share of the mark. makeStar rebuilds the shared Path at each
 * star's position just before it is drawn.
 */
package com.pelnevo.ccfa.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：按分值（0~5）画出实心星，可部分填充；手指点按或滑动改变分值，
 * 设为整数模式时分值向上取整到整颗星。
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private float starMark = 0.0f;
    private boolean integerMark = false;
    private OnStarChangeListener onStarChangeListener;

    private Paint fillPaint;
    private Paint emptyPaint;
    private Path starPath = new Path();
    /**
     * Star edge and gap in pixels, fixed from dp at construction. onMeasure, onDraw and
     * onTouchEvent all derive positions from these two values.
     */
    private int starSize;
    private int starDistance;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (16 * density);
        starDistance = (int) (4 * density);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FFB300"));
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * 设置是否需要整数评分
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * 设置显示的星星的分数，超出 0~5 的部分被截去
     */
    public void setStarMark(float mark) {
        if (integerMark) {
            // Integer mode rounds up, so 2.1 becomes 3 and 0.01 becomes 1.
            starMark = (int) Math.ceil(mark);
        } else {
            // Otherwise one decimal is kept, e.g. 3.46 becomes 35 / 10 = 3.5. Changing integerMark
            // later does not re-round the current mark.
            starMark = Math.round(mark * 10) * 1.0f / 10;
        }
        if (starMark > STAR_COUNT) {
            starMark = STAR_COUNT;
        }
        if (starMark < 0) {
            starMark = 0;
        }
        // The listener is called on every call, including touch moves that produce the same value.
        if (this.onStarChangeListener != null) {
            this.onStarChangeListener.onStarChange(starMark);
        }
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 5 * 32 + 4 * 8 = 192 px plus padding; resolveSize then respects the
        // parent's limits.
        int width = starSize * STAR_COUNT + starDistance * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float x = left + i * (starSize + starDistance);
            makeStar(x, top);
            canvas.drawPath(starPath, emptyPaint);
            // The filled share of star i. With mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.min(1f, Math.max(0f, starMark - i));
            if (fill > 0) {
                // The clip is undone after each star so the next star is not limited to this
                // rectangle.
                int save = canvas.save();
                canvas.clipRect(x, top, x + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * 以 (x, y) 为左上角、starSize 为边长的方框内的五角星
     */
    private void makeStar(float x, float y) {
        starPath.reset();
        float cx = x + starSize / 2f;
        float cy = y + starSize / 2f;
        float outer = starSize / 2f;
        // Ten points alternate between the outer and the inner radius, 36 degrees apart, starting
        // straight up at -90 degrees, which traces a five-pointed star.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float px = (float) (cx + r * Math.cos(angle));
            float py = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getPaddingLeft();
        if (x < 0) {
            x = 0;
        }
        float total = starSize * STAR_COUNT + starDistance * (STAR_COUNT - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Maps x linearly over the stars and gaps onto 0 to 5, clamped to the full width.
                // With total 192, x 96 gives 2.5 before setStarMark rounds it.
                setStarMark(Math.min(total, x) * STAR_COUNT / total);
                break;
        }
        // Returns true so the view keeps receiving the move and up events of the gesture.
        return true;
    }
}
