/*
 * Stand-in for john990's WaveView (com.john.waveview), which no registry serves. The project only
 * declares a field of this type (FragmentHome) and never shows one; this draws a still wave.
 */
package com.john.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two wave bands filling the lower half of the view.
 */
public class WaveView extends View {

    private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        abovePaint.setColor(0xFFFFFFFF);
        belowPaint.setColor(0x80FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub keeps the waves near half height, while the library sets their level from its
        // progress attribute or setProgress.
        drawWave(canvas, belowPaint, 0.5f, (float) Math.PI / 2);
        drawWave(canvas, abovePaint, 0.55f, 0);
    }

    private void drawWave(Canvas canvas, Paint paint, float level, float phase) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float amplitude = h * 0.08f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            float y = (float) (h * level + amplitude * Math.sin(2 * Math.PI * x / w + phase));
            path.lineTo(x, y);
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
