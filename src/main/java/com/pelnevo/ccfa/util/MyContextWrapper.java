/*
 * Builds a Context whose resources resolve in the language saved under language_new, or hands back
 * the given context unchanged when no language is saved or the device is older than Android N.
 */
package com.pelnevo.ccfa.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 用指定语言包装 Context，使界面按应用内选择的语言取资源（Android N 及以上）。
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static ContextWrapper wrap(Context context, Locale newLocale) {
        // Works on a copy of the current configuration, so the original context keeps its own;
        // Locale.setDefault also changes the process-wide default, so date and number formatting
        // outside this context follows the choice too.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(newLocale);
        configuration.setLocales(new LocaleList(newLocale));
        Locale.setDefault(newLocale);
        context = context.createConfigurationContext(configuration);
        return new MyContextWrapper(context);
    }

    /** The language chosen in Settings (language_new 1 English, 2 Chinese); none chosen keeps the device's. */
    public static Context wrapChosen(Context context) {
        int lan = (int) SPUtil.getParam(context, "language_new", 0);
        // Any saved value other than 0 and 1 also gives Locale.CHINESE.
        return lan == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? context : wrap(context, lan == 1 ? Locale.US : Locale.CHINESE);
    }
}
