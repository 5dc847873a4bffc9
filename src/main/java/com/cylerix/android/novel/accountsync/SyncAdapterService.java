/*
 * Bound service that builds a SyncAdapter in onCreate, using the application context and true as
 * its second argument, and returns that adapter's binder from onBind.
 */
package com.cylerix.android.novel.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.SyncAdapter;

public class SyncAdapterService extends Service {
    public static final Object syncLock = new Object();
    public SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock is static, so adapter creation is serialized across service instances; the null
        // check keeps this instance from building a second adapter.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * 返回 SyncAdapter 的 IBinder 对象
     *
     * @param intent 意图
     * @return SyncAdapter 的 IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
