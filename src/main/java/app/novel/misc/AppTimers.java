/*
 * Holds a main-looper Handler and the volatile throttle timestamps that LoginStateChecker reads
 * and writes.
 */
package app.novel.misc;

import android.os.Handler;
import android.os.Looper;

public class AppTimers {
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile long lastTokenCheckTime;
    public static volatile long lastLogoutCheckTime;
}
