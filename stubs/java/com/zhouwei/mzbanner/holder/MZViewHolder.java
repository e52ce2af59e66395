/*
 * Stand-in for MZBannerView's page holder (com.zhouwei.mzbanner), which no registry serves. The
 * project implements it once (FragmentHome.BannerViewHolder) and never shows an MZBannerView.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a banner page and binds one item to it.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
