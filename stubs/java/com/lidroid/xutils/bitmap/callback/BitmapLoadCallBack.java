/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the callback of an image
 * load into a view. The project only subclasses it (ExamChooseAdapter), never starts a load.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Told when an image for a view has loaded or failed.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /**
     * Only the two abstract methods exist; xUtils' other hooks, such as onLoading, are absent.
     */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                         BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
