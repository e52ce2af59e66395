/*
 * Stand-in for youth5201314's Banner 1.x (com.youth.banner), which no registry serves in its
 * 1.x form: the page click listener.
 */
package com.youth.banner.listener;

/**
 * Told the index (from 0) of the banner page that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
