/*
 * Counts started activities to find when the app enters or leaves the foreground, and reports each
 * change to one LaunchCallback. register adds a single Tracker to the Application, and that
 * Tracker holds all the state. Stops and starts caused by configuration changes are absorbed, so a
 * rotation reports nothing. Only onActivityStarted and onActivityStopped do any work.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Watches the app's activities and tells a callback when the app comes to the foreground (its
 * launch, and each return from the background) and when it goes to the background, with how long
 * it was in the foreground.
 */
public final class Launcher {

    public interface LaunchCallback {

        /** The first activity of the app was started; coldStart is true for the first time in this process. */
        void onAppForeground(Activity activity, boolean coldStart);

        /** The last started activity was stopped, after foregroundMillis in the foreground. */
        void onAppBackground(Activity activity, long foregroundMillis);
    }

    private Launcher() {
    }

    public static void register(Application application, LaunchCallback callback) {
        application.registerActivityLifecycleCallbacks(new Tracker(callback));
    }

    static final class Tracker implements Application.ActivityLifecycleCallbacks {

        private final LaunchCallback callback;
        private int startedCount;
        /** Below 0 while activities stopped for a configuration change wait to start again. */
        private int configChangeCount;
        private boolean launched;
        /**
         * Set on each foreground entry and read on leaving, so foregroundMillis covers one
         * foreground stretch. elapsedRealtime keeps counting through deep sleep and ignores
         * wall-clock changes.
         */
        private long foregroundSince;

        Tracker(LaunchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (configChangeCount < 0) {
                // the same screen coming back after a configuration change: the app never left
                configChangeCount++;
                return;
            }
            // Only the step from 0 to 1 reports, so a second activity started over the first only
            // raises the count.
            if (startedCount++ == 0) {
                foregroundSince = SystemClock.elapsedRealtime();
                boolean coldStart = !launched;
                launched = true;
                callback.onAppForeground(activity, coldStart);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Rotation example with one screen: startedCount is 1. This stop sets
            // configChangeCount to -1 and leaves startedCount at 1. The new instance's start
            // brings configChangeCount back to 0 and returns, so no callback fires.
            if (activity.isChangingConfigurations()) {
                configChangeCount--;
                return;
            }
            // The positive check keeps the count from dropping below 0 when a stop has no counted
            // start. Only the step to 0 reports background.
            if (startedCount > 0 && --startedCount == 0) {
                callback.onAppBackground(activity, SystemClock.elapsedRealtime() - foregroundSince);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
