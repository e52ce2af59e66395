/*
 * Holds one static map from class-name strings to activities: getActivity looks an entry up,
 * deRegistry removes one, and release finishes every stored activity and then empties the map.
 * getInstance lazily creates one shared object, though the state itself is static.
 */
package com.pelnevo.ccfa.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActivityCollector {
    private static ActivityCollector instance;

    private static Map<String, Activity> activitys = new HashMap<>();

    public ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public static void release() {
        Set<String> keys = activitys.keySet();
        for (String key : keys) {
            activitys.get(key).finish();
        }

        activitys.clear();
    }

    public static void deRegistry(String className) {
        activitys.remove(className);
    }

    public static Activity getActivity(String className) {
        return activitys.get(className);
    }
}
