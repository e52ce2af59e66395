/*
 * Draws a cross onto a SmoothCheckBox's canvas one stroke at a time, advancing one step per frame.
 * setdata places four end points on the box's two diagonals. drawWrong first grows the line from
 * point 0 to point 1, then hands over to drawSecond, which keeps that line whole while growing the
 * line from point 2 to point 3. Each unfinished frame posts an invalidate 10 ms later, and the
 * last frame calls setIsAnimation(false).
 */
package com.pelnevo.mlearning.app.util.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class BoxWrong {

    private float mDrewDistance;
    private float mLeftLineDistance;
    private Paint mPaint;
    private Paint mTickPaint;
    private Path mTickPath;
    private Point[] mTickPoints;
    /**
     * Distance drawn so far on the second line of the cross
     */
    private float mDrewDistanceSecond;
    private float mRightLineDistance;
    private int mWidth;
    private int mStrokeWidth;
    private SmoothCheckBox view;

    public BoxWrong(SmoothCheckBox smoothCheckBox, Path tickPath, int width, Paint paint,
                    Paint tickPaint, int  strokeWidth) {
        view = smoothCheckBox;
        mTickPath = tickPath;
        mWidth = width;
        mPaint = paint;
        mTickPaint = tickPaint;
        mStrokeWidth = strokeWidth;
        setdata();
    }

    public void refresh() {
        mDrewDistanceSecond = 0;
    }

    private void setdata() {
        refresh();
        mTickPoints = new Point[4];
        mTickPoints[0] = new Point();
        mTickPoints[1] = new Point();
        mTickPoints[2] = new Point();
        mTickPoints[3] = new Point();
        int calWidth = mWidth;
        double param = 0.7853981633974483;
        mTickPoints[0].x = Math.round((float) (calWidth
                / 2 - Math.cos(param) * (calWidth / 2 - mStrokeWidth)));
        mTickPoints[0].y = Math.round((float) (calWidth
                / 2 - Math.cos(param) * (calWidth / 2 - mStrokeWidth)));

        mTickPoints[1].x = Math.round((float) (calWidth
                / 2 + Math.cos(param) * (calWidth / 2 - mStrokeWidth)));
        mTickPoints[1].y = Math.round((float) (calWidth
                / 2 + Math.cos(param) * (calWidth / 2 - mStrokeWidth)));

        mTickPoints[2].x = Math.round((float) (calWidth
                / 2 + Math.cos(param) * (calWidth / 2 - mStrokeWidth)));
        mTickPoints[2].y = Math.round((float) (calWidth
                / 2 - Math.cos(param) * (calWidth / 2 - mStrokeWidth)));

        mTickPoints[3].x = Math.round((float) (calWidth
                / 2 - Math.cos(param) * (calWidth / 2 - mStrokeWidth)));
        mTickPoints[3].y = Math.round((float) (calWidth
                / 2 + Math.cos(param) * (calWidth / 2 - mStrokeWidth)));

        // These are progress scales, not line lengths: the drawn fraction of a line is its drawn
        // distance divided by the width.
        mLeftLineDistance = calWidth;
        mRightLineDistance = calWidth;
    }


    public void drawWrong(Canvas canvas) {
        if (mDrewDistance < mLeftLineDistance) {
            // The step per frame is width/20, but at least 3. A width of 100 gives a step of 5, so
            // the first line takes 20 frames; a width of 40 gives 2, which is raised to 3.
            float param = mWidth / 20f < 3 ? 3 : mWidth / 20f;
            mDrewDistance += param;
            float stopX = mTickPoints[0].x + (mTickPoints[1].x - mTickPoints[0].x)
                    * mDrewDistance / mLeftLineDistance;
            float stopY = mTickPoints[0].y + (mTickPoints[1].y - mTickPoints[0].y)
                    * mDrewDistance / mLeftLineDistance;
            mTickPath.moveTo(mTickPoints[0].x, mTickPoints[0].y);
            mTickPath.lineTo(stopX, stopY);
            canvas.drawPath(mTickPath, mTickPaint);
            if (mDrewDistance >= mLeftLineDistance) {
                mDrewDistance = mLeftLineDistance;
            }
        } else {
            drawSecond(canvas);
        }
        // Animation continues while either line is short of full, with each redraw posted 10 ms
        // ahead through postInvalidate.
        if (mDrewDistance < mLeftLineDistance
                || mDrewDistanceSecond < mRightLineDistance) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.postInvalidate();
                }
            }, 10);
        } else {
            view.setIsAnimation(false);
        }
    }

    private void drawSecond(Canvas canvas) {
        // The first line is drawn whole on every frame of the second phase, so it stays visible
        // next to the growing second line.
        mTickPath.moveTo(mTickPoints[0].x, mTickPoints[0].y);
        mTickPath.lineTo(mTickPoints[1].x, mTickPoints[1].y);
        canvas.drawPath(mTickPath, mTickPaint);
        if (mDrewDistanceSecond < mRightLineDistance) {
            float stopX = mTickPoints[2].x + (mTickPoints[3].x - mTickPoints[2].x)
                    * mDrewDistanceSecond / mRightLineDistance;
            float stopY = mTickPoints[2].y + (mTickPoints[3].y - mTickPoints[2].y)
                    * mDrewDistanceSecond / mRightLineDistance;
            // The path is reset here so that it holds only the segment from point 2 toward point
            // 3.
            mTickPath.reset();
            mTickPath.moveTo(mTickPoints[2].x, mTickPoints[2].y);
            mTickPath.lineTo(stopX, stopY);
            canvas.drawPath(mTickPath, mTickPaint);
            // This step has the same minimum of 3 as in drawWrong but uses integer division: a
            // width of 70 gives 3 here, where drawWrong gives 3.5.
            float param = mWidth / 20 < 3 ? 3 : mWidth / 20;
            mDrewDistanceSecond += param;
        } else {
            mTickPath.reset();
            mTickPath.moveTo(mTickPoints[2].x, mTickPoints[2].y);
            mTickPath.lineTo(mTickPoints[3].x, mTickPoints[3].y);
            canvas.drawPath(mTickPath, mTickPaint);
        }
    }
}
