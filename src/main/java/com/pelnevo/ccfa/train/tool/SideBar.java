/*
 * Draws a vertical strip of the 27 index labels and turns each touch event's y position into an
 * index. When that index changes, it tells the registered listener and the optional overlay
 * TextView, and it clears the highlight on release or cancel. The field choose links the two
 * paths: touch handling sets it and calls invalidate, and onDraw then paints that label in the
 * highlight colour. setTextView and setOnTouchingLetterChangedListener may be called in any order
 * or not at all, since both targets are null-checked.
 */
package com.pelnevo.ccfa.train.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of the address book: draws "A" to "Z" and "#" top to bottom. Touching or
 * sliding over it reports the letter under the finger to the listener and shows it in the
 * optional overlay TextView, which is hidden again when the finger lifts.
 */
public class SideBar extends View {

    /**
     * This order is both the order drawn and the order that touch indexes map to; because it is
     * public and static, changing it changes every bar.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the letter under the finger, or -1 when the bar is not touched.
     */
    private int choose = -1;
    /**
     * One Paint is reused for every label, and onDraw resets it after each label so the highlight
     * settings never carry over to the next one.
     */
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view that shows the touched letter in large type while the bar is touched.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each label gets an equal integer slot, so a 540 px bar gives 20 px per slot; pixels left
        // over from the division stay blank at the bottom.
        int singleHeight = height / letters.length;
        float textSize = getResources().getDisplayMetrics().scaledDensity * 12;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centers the text horizontally and puts its baseline at the bottom of its slot, e.g.
            // index 0 at y 20 and "#" (index 26) at y 540 on a 540 px bar.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Kept so the listener and overlay fire only when the finger crosses into a different
        // label, not on every move event.
        final int oldChoose = choose;
        // The touched letter is the share of the bar's height above the finger.
        final int touched = getHeight() > 0 ? (int) (y / getHeight() * letters.length) : -1;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and background and hides the overlay,
                // but does not notify the listener.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Down and move events show a faint background. Indexes outside 0 to 26, such as a
                // y below the bar, are ignored.
                setBackgroundColor(Color.parseColor("#22000000"));
                if (oldChoose != touched && touched >= 0 && touched < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[touched]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[touched]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = touched;
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving after the
        // finger leaves the bar.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Told the letter each time the finger moves onto another letter.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
