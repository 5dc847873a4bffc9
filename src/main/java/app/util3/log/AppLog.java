/*
 * Funnels debug, info and error messages to android.util.Log behind one switch; when enabled is
 * false every method returns silently. The many names are aliases: all but info and logError end
 * in log(tag, msg) at debug level, and one-argument forms use the fixed tag.
 */
package app.util3.log;

import android.util.Log;

/** The app's one debug-log facade; IApplication turns it off in release builds. */
public final class AppLog {

    private static final String TAG = "Novel";

    public static boolean enabled = true;

    private AppLog() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null msg into the text null, so Log never receives null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
