/*
 * Maps language codes to the two supported Locales and falls back to the system's preferred locale
 * for any other code.
 */
package com.pelnevo.ccfa.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SupportLanguageUtil {

    /**
     * This is an anonymous HashMap subclass filled in its instance initializer, keyed by the
     * LanguageConstants codes.
     */
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(7) {
        {
            put(LanguageConstants.ENGLISH, Locale.ENGLISH);
            put(LanguageConstants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
        }
    };

    public static boolean isSupportLanguage(String language) {
        return mSupportLanguages.containsKey(language);
    }

    // 获取系统支持的语言
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSupportLanguage(String language) {
        // Unknown or null codes never yield null; they fall back to the system's preferred locale.
        return isSupportLanguage(language) ? mSupportLanguages.get(language) : getSystemPreferredLanguage();
    }

    // 获取系统首选语言
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Locale getSystemPreferredLanguage() {
        Locale preferredLocale;
        // On API 24 and later, the first entry of the default LocaleList is used; earlier versions
        // read Locale.getDefault().
        if (Build.VERSION.SDK_INT >= 24) {
            preferredLocale = LocaleList.getDefault().get(0);
        } else {
            preferredLocale = Locale.getDefault();
        }
        return preferredLocale;
    }

}
