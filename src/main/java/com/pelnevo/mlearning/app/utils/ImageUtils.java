/*
 * A static holder, never instantiated, for one Glide call that binds a url to an image view. The
 * request is tied to the given context, and the course drawable shows until the load finishes,
 * then fades into the picture.
 */
package com.pelnevo.mlearning.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnevo.mlearning.app.R;

/**
 * Loads pictures of a question into image views.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Loads the picture at url into the view, with the course placeholder while it loads.
     */
    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.course_img).crossFade().into(imageView);
    }
}
