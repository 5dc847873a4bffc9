// Stand-in for ExoPlayer 2: not the real SDK; only the members this app calls.
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
