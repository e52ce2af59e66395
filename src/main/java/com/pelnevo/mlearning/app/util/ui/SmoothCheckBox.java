/*
 * Keeps the checked state and a mRight flag, and draws them as a filled circle with a tick or a
 * BoxWrong mark. A state change with animation records a start time and posts mEndAnimation 300 ms
 * later. In between, onDraw derives a 0..1 fraction from the clock and redraws itself every 16 ms.
 * When mEndAnimation runs, setIsAnimation(false) reports the end to the CheckBoxAnimateFinish.
 * Taps go through toggleByUser, which flips the state first and then tells OnClickBack and the
 * change listener, so both already see the new value.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box of the exam options. A tap by the user flips the state with a short animation:
 * the box fills with the checked colour and a tick is drawn, or a cross (see {@link BoxWrong}) when
 * the option is marked wrong with {@link #setRight(boolean)}.
 * <p>
 * After a tap the {@link OnClickBack} hears of it at once, and the {@link CheckBoxAnimateFinish}
 * when the animation is over.
 */
public class SmoothCheckBox extends View {

    /**
     * Length of one animation in milliseconds. The draw fraction and the posted end both use it.
     */
    private static final long ANIM_DURATION = 300;

    private boolean mChecked;
    /** false draws a cross instead of a tick on a checked box. */
    private boolean mRight = true;
    /**
     * While true, onDraw scales the drawing by elapsed time and keeps scheduling frames.
     */
    private boolean mIsAnimation;
    /** Whether the running animation was started by a tap of the user. */
    private boolean mAnimFromUser;
    /**
     * Uptime in milliseconds when the animation began. The draw fraction is measured from it.
     */
    private long mAnimStart;

    private int mCheckedColor = Color.rgb(0x1E, 0x88, 0xE5);
    private int mUnCheckedColor = Color.WHITE;
    private int mFloorColor = Color.rgb(0xDF, 0xDF, 0xDF);
    /**
     * Width of the ring left round the white centre and of the tick line. It is 2dp but never
     * under 2px, for example 3px at density 1.5.
     */
    private int mStrokeWidth;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFloorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    /**
     * Cached wrong mark built for mBoxWrongWidth. It is set to null whenever it must be rebuilt.
     */
    private BoxWrong mBoxWrong;
    private int mBoxWrongWidth;

    private OnCheckedChangeListener mListener;
    private CheckBoxAnimateFinish mAnimateFinish;
    private OnClickBack mOnClickBack;

    /**
     * Posted after ANIM_DURATION to close the animation through setIsAnimation, which also fires
     * the finish callback.
     */
    private final Runnable mEndAnimation = new Runnable() {
        @Override
        public void run() {
            setIsAnimation(false);
        }
    };

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = Math.max(2, (int) (2 * context.getResources().getDisplayMetrics().density));
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStrokeWidth(mStrokeWidth);
        mFloorPaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(Paint.Style.FILL);
        // The view handles its own clicks, so every tap turns into a user toggle.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleByUser();
            }
        });
    }

    /**
     * The order matters. The state flips before the animation starts, so the first animated frame
     * already draws the new state. The callbacks run last, so they read the new value.
     */
    private void toggleByUser() {
        mChecked = !mChecked;
        startAnimation(true);
        if (mOnClickBack != null) {
            mOnClickBack.onClick(this);
        }
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    private void startAnimation(boolean fromUser) {
        // A pending end from an earlier animation is removed, so a quick second tap is not cut
        // short by the first one's timer.
        removeCallbacks(mEndAnimation);
        mAnimFromUser = fromUser;
        mAnimStart = SystemClock.uptimeMillis();
        // Clearing the cached wrong mark makes drawWrong build a fresh BoxWrong for this
        // animation.
        mBoxWrong = null;
        mIsAnimation = true;
        invalidate();
        postDelayed(mEndAnimation, ANIM_DURATION);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets the state without animation; the change listener hears of a real change.
     */
    public void setChecked(boolean checked) {
        // Same state: only a redraw, and no listener call.
        if (checked == mChecked) {
            invalidate();
            return;
        }
        mChecked = checked;
        mBoxWrong = null;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    /**
     * Sets the state, with the animation when animate is true; the finish callback then reports it
     * as not coming from the user.
     */
    public void setChecked(boolean checked, boolean animate) {
        // Without animation this is the plain setter.
        if (!animate) {
            setChecked(checked);
            return;
        }
        // With animation, an unchanged state starts nothing and calls no one.
        if (checked == mChecked) {
            return;
        }
        mChecked = checked;
        startAnimation(false);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    /**
     * Toggling this way never animates, unlike a tap.
     */
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Ends or starts the animation state. Ending a running animation tells the finish callback.
     */
    public void setIsAnimation(boolean isAnimation) {
        // The finish callback fires only on a true-to-false change. Calling this while already
        // stopped reports nothing, and a later posted end finds the flag already false.
        boolean wasAnimating = mIsAnimation;
        mIsAnimation = isAnimation;
        if (wasAnimating && !isAnimation) {
            removeCallbacks(mEndAnimation);
            invalidate();
            if (mAnimateFinish != null) {
                mAnimateFinish.finish(this, mAnimFromUser, mChecked);
            }
        }
    }

    public boolean isAnimation() {
        return mIsAnimation;
    }

    /**
     * false marks the option as a wrong pick: a checked box then shows a cross.
     */
    public void setRight(boolean right) {
        // The cached mark is dropped only when the flag actually changes.
        if (mRight != right) {
            mRight = right;
            mBoxWrong = null;
            invalidate();
        }
    }

    public boolean isRight() {
        return mRight;
    }

    public void setmCheckedColor(int checkedColor) {
        mCheckedColor = checkedColor;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setCheckBoxAnimateFinish(CheckBoxAnimateFinish finish) {
        mAnimateFinish = finish;
    }

    public void setOnClickBack(OnClickBack onClickBack) {
        mOnClickBack = onClickBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 25dp. The smaller of the resolved width and height is used for both, so
        // the box is always square. For example, a 40×30 spec gives 30×30.
        int defaultSize = (int) (25 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view is square, so the measured width alone sets the centre and radius.
        int width = getMeasuredWidth();
        if (width <= 0) {
            return;
        }
        float center = width / 2f;
        // Outside an animation the fraction is 1, so a still box draws its final state.
        float fraction = 1f;
        if (mIsAnimation) {
            // The fraction is clamped to 1, so frames drawn after 300 ms, before the end runnable
            // runs, show the final state. For example, 150 ms in gives 0.5.
            fraction = Math.min(1f, (SystemClock.uptimeMillis() - mAnimStart) / (float) ANIM_DURATION);
        }
        // floor ring
        mFloorPaint.setColor(mChecked ? mCheckedColor : mFloorColor);
        // The full disc takes the checked colour at once. Only the white centre on top animates.
        canvas.drawCircle(center, center, center, mFloorPaint);
        // inner part: white shrinks away while checking, grows back while unchecking
        float inner = center - mStrokeWidth;
        // Checking at fraction 0.5 leaves the white centre half its full radius. Unchecking at 0.5
        // has it grown back to half.
        float innerRadius = mChecked ? inner * (1f - fraction) : inner * fraction;
        mPaint.setColor(mUnCheckedColor);
        canvas.drawCircle(center, center, innerRadius, mPaint);
        // The tick or mark is drawn only on a checked box. An unchecked one is just the ring and
        // white centre.
        if (mChecked) {
            if (mRight) {
                drawTick(canvas, width, fraction);
            } else {
                drawWrong(canvas, width);
            }
        }
        // Another frame is requested only while the animation is unfinished, so a still box does
        // not redraw itself.
        if (mIsAnimation && fraction < 1f) {
            postInvalidateDelayed(16);
        }
    }

    private void drawTick(Canvas canvas, int width, float fraction) {
        // The three tick points are fixed fractions of the width, so the tick scales with the box.
        float x1 = width * 0.28f, y1 = width * 0.52f;
        float x2 = width * 0.44f, y2 = width * 0.68f;
        float x3 = width * 0.74f, y3 = width * 0.36f;
        mTickPath.reset();
        mTickPath.moveTo(x1, y1);
        // The first half of the fraction draws the short stroke and the second half the long one.
        // For example, 0.25 reaches halfway down the first stroke, and 0.75 reaches from the
        // corner halfway up the second.
        if (fraction < 0.5f) {
            float f = fraction * 2;
            mTickPath.lineTo(x1 + (x2 - x1) * f, y1 + (y2 - y1) * f);
        } else {
            float f = (fraction - 0.5f) * 2;
            mTickPath.lineTo(x2, y2);
            mTickPath.lineTo(x2 + (x3 - x2) * f, y2 + (y3 - y2) * f);
        }
        canvas.drawPath(mTickPath, mTickPaint);
    }

    private void drawWrong(Canvas canvas, int width) {
        // A new BoxWrong is made when none is cached or the width changed. It shares mTickPath,
        // both paints and twice the stroke width.
        if (mBoxWrong == null || mBoxWrongWidth != width) {
            mTickPath.reset();
            mBoxWrongWidth = width;
            mBoxWrong = new BoxWrong(this, mTickPath, width, mPaint, mTickPaint, mStrokeWidth * 2);
        }
        mBoxWrong.drawWrong(canvas);
    }

    /**
     * Told when the checked state changes, by a tap or by {@link #setChecked(boolean)}.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
