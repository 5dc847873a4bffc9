package com.cylerix.android.novel.service.alive.wakeup;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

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
            startForeground(2, new Notification());
            stopSelf();
            return START_STICKY;
        }
    }
}
