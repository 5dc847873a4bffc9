package com.syvitia.libs.base.utils;

import android.util.Log;

/** Optional log of core-event uploads; off unless enabled. */
public final class LocalLog {

    private static final String TAG = "IGGAgentLocal";
    private static final LocalLog INSTANCE = new LocalLog();

    /** Off by default. */
    public static volatile boolean enable = false;

    private LocalLog() {
    }

    public static LocalLog getInstance() {
        return INSTANCE;
    }

    public static boolean isEnable() {
        return enable;
    }

    public void i(String msg) {
        if (enable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
