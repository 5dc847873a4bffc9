package com.cylerix.android.novel.service.alive.wakeup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.service.trace.connections.ServiceConnectionHolder;

import app.util3.log.AppLog;

import java.util.Map;

public class WatchDogService extends Service {

    public static final int START_FLAG = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // The START_STICKY from getStartFlags is dropped here; no binder is offered.
        getStartFlags();
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return getStartFlags();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Task removal and destroy do the same thing, and neither stops or restarts anything.
        logServiceStartOnEnd();
    }

    @Override
    public void onDestroy() {
        logServiceStartOnEnd();
    }

    public void logServiceStartOnEnd() {
        AppLog.log("service start on end");
        Map connections = ServiceConnectionHolder.connections;
    }

    /**
     * Always START_STICKY, so after a kill the system may recreate the service and call
     * onStartCommand with a null intent.
     */
    public final int getStartFlags() {
        Map connections = ServiceConnectionHolder.connections;
        return START_STICKY;
    }

    public static class WatchDogNotificationService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Android 8 and newer refuse a foreground notification without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("KEEP_ALIVE_CHANNEL_ID", "KEEP_ALIVE_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW));
            }
            startForeground(2, new NotificationCompat.Builder(this, "KEEP_ALIVE_CHANNEL_ID").build());
            stopSelf();
            return START_STICKY;
        }
    }
}
