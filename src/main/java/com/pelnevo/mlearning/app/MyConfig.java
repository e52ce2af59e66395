/*
 * Collects app-wide values: several action name strings, a page size of 10, two numeric codes, a
 * receiver key, and a tid key with its value.
 */
package com.pelnevo.mlearning.app;

import com.example.libray.Config;

public class MyConfig extends Config {
    public static String download_action = "com.pelnevo.mlearning.download";
    public static String exit_action = "com.pelnevo.mlearning.exit";
    public static String language_change = "com.pelnevo.mlearning.language_change";
    public static String video_action = "com.pelnevo.mlearning.video";
    public static int pageSize = 10;
    public static int examCode = 111;
    public static int surveryCode = 112;
    public static String RECIVER_CONTINUE_EXAM = "reciver_continue_exam";

    /**
     * Key and value meant to be used together as the tid pair.
     */
    public static final String TID = "tid";
    public static final String TID_VALUE = "1";

}
