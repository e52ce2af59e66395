/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. Push is an outside
 * service that is not reachable here, so there is nothing to turn on or off.
 */
package com.igexin.sdk;

import android.content.Context;

/**
 * Turns push delivery on or off for this app; no push ever arrives here.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; Getui's SDK turns push delivery back on.
     */
    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
