/*
 * Asks the user for a single runtime permission, but only when the activity does not already hold
 * it; the request is sent with request code 0.
 */
package com.pelnevo.ccfa.dreambook;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static void requestPermissions(Activity activity, String per) {
        int permission = ContextCompat.checkSelfPermission(activity, per);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{per},
                    0);
        }
    }
}
