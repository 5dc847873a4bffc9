// Stand-in for Google Analytics for Firebase (measurement): not the real SDK; only the members this app calls.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** The measurement service; zzaz() gives its logger, whose zzd/zzj/zzk give error, info and warning channels. */
public class zzgi {

    public Logger zzaz() {
        return new Logger();
    }

    public static class Logger {

        public Channel zzd() {
            return new Channel(Log.ERROR);
        }

        public Channel zzj() {
            return new Channel(Log.INFO);
        }

        public Channel zzk() {
            return new Channel(Log.WARN);
        }
    }

    public static class Channel {

        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
