/*
 * Stand-in for Vitamio's MediaController (io.vov.vitamio.widget), which no registry serves: the
 * controller that VideoView.setMediaController takes. Subclasses put their own controls into it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Controls laid over a {@link VideoView}: shown when the video is tapped and hidden again after
 * 3 s (or by another tap).
 */
public class MediaController extends FrameLayout {

    private static final int DEFAULT_TIMEOUT = 3000;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These are package-private here, while Vitamio's show and hide are public, so subclasses in
     * other packages can neither call nor override them.
     */
    void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hider);
        postDelayed(hider, DEFAULT_TIMEOUT);
    }

    void hide() {
        removeCallbacks(hider);
        setVisibility(GONE);
    }

    boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
