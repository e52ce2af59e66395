/*
 * Stand-in for Vitamio's MediaController (io.vov.vitamio.widget), which no registry serves: the
 * controller that VideoView.setMediaController takes, here Android's own controller.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Play/pause, seek and time over a {@link VideoView}.
 */
public class MediaController extends android.widget.MediaController {

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
