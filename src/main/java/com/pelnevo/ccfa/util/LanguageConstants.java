/*
 * Language codes used as keys for the app's supported locales.
 */
package com.pelnevo.ccfa.util;

public class LanguageConstants {

    public static final String ENGLISH = "en";

    public static final String SIMPLIFIED_CHINESE = "zh";

}
