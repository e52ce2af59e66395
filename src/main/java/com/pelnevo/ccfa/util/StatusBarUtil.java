/*
 * Adjusts the activity window's status bar, either filling it with colorPrimary or making it white
 * with dark icons; each method does nothing below the Android version it needs.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnevo.ccfa.R;

/**
 * 状态栏设置：染成应用主色，或设为浅色背景深色图标。
 */
public class StatusBarUtil {

    /**
     * 状态栏颜色设为 colorPrimary（Android 5.0 及以上）
     */
    public static void setWindowStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The bar's background flag must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 浅色状态栏：白色背景、深色图标文字（Android 6.0 及以上）
     */
    public static void setStatusBarLightMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFFFFFFF);
            // This call replaces the whole visibility value, so any flags set earlier on the decor
            // view, such as fullscreen, are cleared.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
