/*
 * Static helpers for an Android app: centered toasts posted to the main thread, GPS, network and
 * Wi-Fi checks, screen size in pixels, a process-alive test, and locale switching. Loading the
 * class creates a directory on external storage when one exists and starts two shared executors,
 * which callers reach through public static fields. The two switchLanguage overloads act only when
 * the "isSetLanguage" preference is true. They change the Resources configuration and record the
 * choice through SPUtil under "language_new" or "language". chooseLanguage changes the locale
 * without touching preferences.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelnevo.ccfa.login.entity.UserEntity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SystemUtil {
    /**
     * Cached pool that creates threads on demand and reuses idle ones, for tasks that may run in
     * parallel.
     */
    public static ExecutorService FULL_TASK_EXECUTOR;
    /**
     * Backed by one worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static ExecutorService SINGLE_TASK_EXECUTOR;
    /**
     * Shared app-wide through this static field; no method in this class reads or writes it.
     */
    public static UserEntity userEntity;

    public static String[] ItemNos = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I","J", "K", "G", "G", "G", "G", "G"};
    /**
     * Ten circled-digit labels, so indexes 0 to 9 are the valid range.
     */
    public static String[] ItemCodes = {"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧",
            "⑨","⑩"};
    static {
        // Runs once, when the class is first loaded; mkdir creates only the last path element, so
        // the directory appears only when its parent already exists, and the boolean result is not
        // checked.
        if (SDCardUtil.existsSdCard()) {
            String sdCardPath = SDCardUtil.getSdCardPath() + "chinabank/";
            File file = new File(sdCardPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        // Both executors are created during class loading, so they exist before any static method
        // here can be called.
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
        SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    }

    static public void showToast(final Activity activity, final String text) {
        // Shown from the main thread's looper, which any thread may post to; a looper of its own
        // would wait for messages for good and keep its thread alive.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                // Centers the toast and halves its default offsets, so offsets of 0 and 64 become
                // 0 and 32.
                t.setGravity(Gravity.CENTER, t.getXOffset() / 2,
                        t.getYOffset() / 2);
                t.show();
            }
        });
    }

    /**
     * Same as showToast but short; the activity is captured by the runnable and held until it runs
     * on the main thread.
     */
    static public void showToastShort(final Activity activity, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, t.getXOffset() / 2,
                        t.getYOffset() / 2);
                t.show();
            }
        });
    }

    /**
     * Takes any Context, such as the application context, for callers that have no activity at
     * hand.
     */
    static public void showToastShort(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, t.getXOffset() / 2,
                        t.getYOffset() / 2);
                t.show();
            }
        });
    }

    /**
     * gps 是否打开
     *
     * @return
     */
    public static boolean isGpsEnable(Context context) {
        boolean flag = false;
        // 1 获取GPS状态
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Tells whether the GPS provider is switched on in settings, not whether a position fix is
        // available.
        flag = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return flag;
    }

    /**
     * 判断网络状态
     *
     * @return 当前网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        // A null context yields false rather than an exception, and so does having no active
        // network.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo enabledNetWork = manager.getActiveNetworkInfo();
            if (enabledNetWork != null) {
                isConnected = enabledNetWork.isAvailable();
            }
        }
        return isConnected;
    }

    public static boolean isWifiEnable(Context context) {
        boolean isWifiEnabled = true;
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Reflects whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        isWifiEnabled = wifiManager.isWifiEnabled();
        return isWifiEnabled;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Values follow the current orientation, so width and height swap when the screen rotates.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    //获取屏幕高度
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    /**
     * Index 0 only records the current locale, 1 selects English and 2 simplified Chinese; any
     * other index leaves the locale unchanged but is still stored under "language_new".
     */
    public static void switchLanguage(Context context, int index) {
        boolean isSetLanguage = (boolean) SPUtil.getParam(context, "isSetLanguage", false);
        if (isSetLanguage) {
            Resources resources = context.getResources();//获得res资源对象
            Configuration config = resources.getConfiguration();//获得设置对象
            if (index == 0) {
                Locale currentLocal = config.locale; //获取当前Locale
                // Locale.equals compares language and country exactly, so a current locale such as
                // en_US matches neither branch and nothing is stored.
                if (currentLocal.equals(Locale.SIMPLIFIED_CHINESE)) {
                    SPUtil.setParam(context, "language_new", 2);
                } else if (currentLocal.equals(Locale.ENGLISH)) {
                    SPUtil.setParam(context, "language_new", 1);
                }
            } else {
                switch (index) {
                    case 1:
                        // From API 24 setLocale also updates the configuration's locale list;
                        // older versions only have the single locale field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            config.setLocale(Locale.ENGLISH);
                        } else {
                            config.locale = Locale.ENGLISH;
                        }
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            config.setLocale(Locale.SIMPLIFIED_CHINESE);
                        } else {
                            config.locale = Locale.SIMPLIFIED_CHINESE;
                        }
                        break;
                    default:
                        break;
                }
                SPUtil.setParam(context, "language_new", index);
            }
            DisplayMetrics dm = resources.getDisplayMetrics();//获得设置对象
            // Applies the edited configuration to this Resources object, so strings loaded through
            // it afterward use the new locale.
            resources.updateConfiguration(config, dm);
        } else {
            // Without the preference, 0 is stored and the configuration is left as it is.
            SPUtil.setParam(context, "language_new", 0);
        }


    }

    /**
     * The numbering differs from the int overload: here 0 selects English and 1 simplified
     * Chinese, and the language string, not the index, is stored under "language".
     */
    public static void switchLanguage(Context context, String language, int index) {
        boolean isSetLanguage = (boolean) SPUtil.getParam(context, "isSetLanguage", false);
        if (isSetLanguage) {
            Resources resources = context.getResources();//获得res资源对象
            Configuration config = resources.getConfiguration();//获得设置对象
            // A null or empty language turns this into a read of the current locale, which saves
            // its display name and changes nothing.
            if (TextUtils.isEmpty(language) || "".equals(language)) {
                Locale currentLocal = config.locale; //获取当前Locale
                if (currentLocal.equals(Locale.SIMPLIFIED_CHINESE)) {
                    SPUtil.setParam(context, "language", "简体中文");
                } else if (currentLocal.equals(Locale.ENGLISH)) {
                    SPUtil.setParam(context, "language", "English");
                }
            } else {
                switch (index) {
                    case 0:
                        // Sets the locale field directly on every API level, unlike the int
                        // overload.
                        config.locale = Locale.ENGLISH;
                        break;
                    case 1:
                        config.locale = Locale.SIMPLIFIED_CHINESE;
                        break;
                    default:
                        break;
                }
                SPUtil.setParam(context, "language", language);
            }
            DisplayMetrics dm = resources.getDisplayMetrics();//获得设置对象
            resources.updateConfiguration(config, dm);
        } else return;


    }

    //判断app进程是否存活
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : processInfos) {
                // Process names must equal the package name exactly, so a process whose name
                // carries a suffix such as ":remote" does not match.
                if (runningAppProcess.processName.equals(packageName)) {

                    return true;

                }
            }
        }
        return false;
    }

    public static void chooseLanguage(Context context , int index){


        // Below API 24 this method has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = context.getResources();//获得res资源对象
            Configuration config = resources.getConfiguration();//获得设置对象
            // Only 1 selects English; every other index, including 0 and 2, selects
            // Locale.CHINESE, which has no country, unlike the SIMPLIFIED_CHINESE used by
            // switchLanguage.
            if(index==1){
                config.setLocale(Locale.ENGLISH);
                LocaleList localeList = new LocaleList(Locale.ENGLISH);
                // Also sets the process-wide default locale list, so locale-dependent formatting
                // outside these resources follows the choice too.
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }else {
                config.setLocale(Locale.CHINESE);
                LocaleList localeList = new LocaleList(Locale.CHINESE);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
    }

}
