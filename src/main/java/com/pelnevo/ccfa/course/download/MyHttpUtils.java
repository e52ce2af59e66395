/*
 * Lazily creates one shared HttpUtils and returns it to all download code.
 */
package com.pelnevo.ccfa.course.download;

import com.lidroid.xutils.HttpUtils;

public class MyHttpUtils {
    private static HttpUtils instance = null;

    public static HttpUtils getHttputils(){
        return getInstance();
    }
    private MyHttpUtils(){
    }

    public static HttpUtils getInstance(){
        if(instance == null) {
            // Configured only once, on first use, with timeout 10*1000 and HTTP cache expiry 1000;
            // later calls return the same object.
            instance = new HttpUtils();
            instance.configTimeout(10*1000);
            instance.configCurrentHttpCacheExpiry(1000);
        }
        return instance;
    }
}
