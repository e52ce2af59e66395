/*
 * Stand-in for Vitamio (io.vov.vitamio), which no registry serves. Vitamio unpacks its native
 * player on first use; this stand-in plays through Android's own MediaPlayer, which needs no set-up.
 */
package io.vov.vitamio;

import android.content.Context;

/**
 * Player set-up check.
 */
public class Vitamio {

    /**
     * True: the Android player behind this stand-in is always ready.
     */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
