/*
 * Stand-in for youth5201314's Banner 1.x (com.youth.banner), which no registry serves in its
 * 1.x form: the loader that puts each banner image into its page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Creates the ImageView of a page; the app loads the image for a path into it.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
