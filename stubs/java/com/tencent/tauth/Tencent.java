/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. Sharing to QQ is an
 * outside service that is not reachable here, so every share ends as cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point of the QQ SDK for one app id.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * QQ is not reachable: the listener is told the share was cancelled.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Hands a QQ activity result to the listener; QQ is never started here, so there is none to
     * hand on and this returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
