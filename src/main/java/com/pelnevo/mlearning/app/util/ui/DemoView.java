/*
 * Turns onDraw into a call to render. Each chart subclass only has to paint itself onto the canvas
 * it receives.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base view for the xclcharts charts: each draw pass hands the canvas to {@link #render(Canvas)}.
 */
public abstract class DemoView extends View {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws the chart on the canvas.
     */
    public abstract void render(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default View drawing runs first, so render paints over whatever it leaves on the
        // canvas.
        render(canvas);
    }
}
