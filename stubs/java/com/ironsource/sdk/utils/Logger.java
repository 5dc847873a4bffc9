// Stand-in for IronSource SDK: not the real SDK; only the members this app calls.
package com.ironsource.sdk.utils;

public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
