/*
 * Bound service that builds an Authenticator in onCreate, which Android runs before onBind, and
 * returns that authenticator's binder to every client that binds.
 */
package com.cylerix.android.novel.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


/**
 * 功能：用于开启账户添加的服务
 */
public class StubAuthenticatorService extends Service {
    public Authenticator authenticator;

    @Override
    public void onCreate() {
        //初始化 账号管理器
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
