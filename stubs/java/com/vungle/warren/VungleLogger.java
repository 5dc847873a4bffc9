// Stand-in for Vungle SDK: not the real SDK; only the members this app calls.
package com.vungle.warren;

import android.util.Log;

public final class VungleLogger {

    private VungleLogger() {
    }

    public enum LoggerLevel {
    }

    public static void e(LoggerLevel level, String context, String message) {
        Log.d("Vungle#" + context, level + ": " + message);
    }
}
