/*
 * Construction installs the handler as a side effect and chains to whatever default handler was
 * set before. A second instance would chain to the first, so each exception would be logged twice.
 */
package app.util2.crash;

import android.util.Log;

/**
 * Debug builds' crash reporter: every uncaught exception is written to the log with its thread
 * before the previous handler (the platform's, which ends the process) runs.
 */
public class CrashReportHelper implements Thread.UncaughtExceptionHandler {

    public static volatile CrashReportHelper instance;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashReportHelper() {
        // Captured before the replacement; read afterwards, previous would be this object and
        // uncaughtException would recurse.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashReport", "Uncaught exception in thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
