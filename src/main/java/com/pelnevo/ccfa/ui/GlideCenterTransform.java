/*
 * A Glide transformation that first crops the image to a circle through
 * GlideCircleTransform.circleCrop and then strokes a ring onto that same bitmap. The border width
 * is converted to pixels once, in the constructor.
 */
package com.pelnevo.ccfa.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：从中间裁成圆形，并在外圈画一道指定宽度（dp）和颜色的边框。
 */
public class GlideCenterTransform extends BitmapTransformation {

    private Paint mBorderPaint;
    private float mBorderWidth;

    public GlideCenterTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // Converted from dp to pixels, so 2 dp at density 2 gives a 4 px stroke.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = GlideCircleTransform.circleCrop(pool, toTransform);
        if (result != null && mBorderWidth > 0) {
            Canvas canvas = new Canvas(result);
            float r = result.getWidth() / 2f;
            // The stroke is centered on the path, so shrinking the radius by half the width keeps
            // the whole ring inside the bitmap. On a 100 px circle with a 4 px border, radius 48
            // draws from 46 to 50.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The width and colour are part of the cache id, so images with different borders are
        // cached separately.
        return getClass().getName() + mBorderWidth + mBorderPaint.getColor();
    }
}
