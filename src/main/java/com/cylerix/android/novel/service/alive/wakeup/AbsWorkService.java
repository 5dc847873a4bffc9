package com.cylerix.android.novel.service.alive.wakeup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cylerix.android.novel.service.alive.TraceServiceImpl;

import app.notify.LocalPushManager;
import app.promo2.UserBanDialog;
import app.service.trace.TraceAliveConsumer;
import app.service.trace.TraceDisposeAction;
import app.service.trace.connections.ServiceConnectionHolder;
import app.util.StringUtils;
import app.util3.log.AppLog;

import io.reactivex.Observable;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public abstract class AbsWorkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Runs the same work as onStartCommand with zero flags and start id, and offers no binder.
        startWork(intent, 0, 0);
        return null;
    }

    public static class WorkNotificationService extends Service {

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
            startForeground(1, new NotificationCompat.Builder(this, "KEEP_ALIVE_CHANNEL_ID").build());
            stopSelf();
            return START_STICKY;
        }
    }


    /**
     * Per instance, so the block guarded by it runs once for each service object, not once per
     * process.
     */
    public boolean firstStart = true;


    @Override
    public void onDestroy() {
        // Same teardown as onTaskRemoved. workRunning and the chosen push times are left as they
        // are.
        AppLog.log("service killed");
        UserBanDialog.Companion.getActivities().clear();
        if (TraceServiceImpl.workSubscription != null) {
            TraceServiceImpl.workSubscription.dispose();
        }
        Map connections = ServiceConnectionHolder.connections;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return startWork(intent, flags, startId);

    }

    /**
     * When workRunning is true the live interval is disposed and none is started. When it is false
     * and no live interval exists, push times are chosen and a new interval starts. Both paths
     * return START_STICKY.
     */
    public int startWork(Intent intent, int flags, int startId) {
        Map connections = ServiceConnectionHolder.connections;
        Boolean running = TraceServiceImpl.workRunning;
        if (running != null) {
            if (running) {
                TraceServiceImpl.workRunning = true;
                if (TraceServiceImpl.workSubscription != null) {
                    TraceServiceImpl.workSubscription.dispose();
                }
            } else {
                Boolean stillRunning = TraceServiceImpl.workRunning;
                if (stillRunning == null || !stillRunning) {
                    // A new ticker starts only when none is live, so repeated start commands don't
                    // stack intervals.
                    Boolean s = TraceServiceImpl.workSubscription != null && !TraceServiceImpl.workSubscription.isDisposed();
                    if (s == null || !s) {
                        AppLog.log("TraceServiceImpl", "start work");
                        if (TraceServiceImpl.workSubscription != null && !TraceServiceImpl.workSubscription.isDisposed()) {
                            TraceServiceImpl.workSubscription.dispose();
                        }
                        LocalPushManager localPushManager = LocalPushManager.INSTANCE;
                        // Zero means no times chosen yet, so times are picked once per process.
                        // nextInt(10) + 1 gives 1 to 10.
                        if (LocalPushManager.pushCounter == 0) {
                            LocalPushManager.pushCounter = new Random().nextInt(10) + 1;

                            // record is 31 to 40, for example counter 7 gives 37.
                            int record = LocalPushManager.pushCounter + 30;

                            if (record < 10) {
                                LocalPushManager.eveningPushTime = StringUtils.concatStringInt("18:0", record);
                                LocalPushManager.nightSignTime = StringUtils.concatStringInt("21:0", record);
                                LocalPushManager.morningTaskTime = StringUtils.concatStringInt("08:0", record);
                            } else {
                                LocalPushManager.eveningPushTime = StringUtils.concatStringInt("18:", record);
                                LocalPushManager.nightSignTime = StringUtils.concatStringInt("21:", record);
                                LocalPushManager.morningTaskTime = StringUtils.concatStringInt("08:", record);
                            }

                            // record2 is 1 to 10. Values 1 to 9 take the "12:0" prefix so the
                            // minute keeps two digits: 4 gives "12:04", 10 gives "12:10".
                            int record2 = LocalPushManager.pushCounter + 0;
                            if (record2 < 10) {
                                LocalPushManager.morningSignTime = StringUtils.concatStringInt("12:0", record2);
                            } else {
                                LocalPushManager.morningSignTime = StringUtils.concatStringInt("12:", record2);
                            }
                        }

                        localPushManager.loadLocalNotificationEntity(true, false);

                        // Ticks every 60 seconds. The handle is kept so later calls can stop it,
                        // and disposing runs TraceDisposeAction.
                        TraceServiceImpl.workSubscription = Observable.interval(60L, TimeUnit.SECONDS)
                                .doOnDispose(TraceDisposeAction.INSTANCE)
                                .subscribe(TraceAliveConsumer.INSTANCE);
                        AppLog.log("保活线程起来了");
                        AppLog.log("service start");
                    }
                }
            }
        }
        if (firstStart) {
            firstStart = false;
            // The foreground call happens only on API level 24 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                startForeground(1, new Notification());
                Intent intentService = new Intent(getApplication(), WorkNotificationService.class);
            }
            int the_component_enabled_state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;//服务的状态
            // DONT_KILL_APP keeps the app process alive while WatchDogService's enabled state
            // changes.
            getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), WatchDogService.class.getName()), the_component_enabled_state, PackageManager.DONT_KILL_APP);

        }



        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Same teardown as onDestroy.
        AppLog.log("service killed");
        UserBanDialog.Companion.getActivities().clear();
        if (TraceServiceImpl.workSubscription != null) {
            TraceServiceImpl.workSubscription.dispose();
        }
        Map connections = ServiceConnectionHolder.connections;
    }
}
