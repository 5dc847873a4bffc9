package com.cylerix.android.novel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import app.config.AppConfig;
import app.config.AppContextProvider;
import app.config.Launcher;
import app.core.CoreModule;
import app.main.AbConfigSaver;
import app.main.AccountSyncSetup;
import app.main.ActivityTracker;
import app.main.AppLaunchCallback;
import app.main.AppSession;
import app.main.ConfigChangeListener;
import app.main.ErrorConsumer;
import app.main.InstallationTokenListener;
import app.main.NetworkModule;
import app.novel.analytics.AgentHelper;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.db.helper.DbOpenHelper;
import app.novel.misc.AppTimers;
import app.novel.misc.EmptyCallback;
import app.novel.net.cache.CacheInterceptor;
import app.novel.web.WebViewWarmup;
import app.promo.ForwardingListener;
import app.remoteconfig.RemoteConfigHelper;
import app.remoteconfig.RemoteConfigUpdateListener;
import app.settings.AdErrorCodes;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util2.crash.CrashReportHelper;

import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novelcore.db.bean.DaoMaster;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.syvitia.libs.base.constant.Constant;
import com.tencent.mmkv.MMKV;

import d.b.c.k_2;

import framework.FileUtils;
import framework.log.AppLog;
import framework.net.callback.AppCallback;
import framework.net.callback.BaseView;
import framework.net.callback.ViewRegistry;
import framework.net.config.ConfigKey;
import framework.net.config.RequestConfigHolder;
import framework.widget.ToastUtils;

import g.k.d.h_2;
import g.k.d.n.j.j.a0;
import g.k.d.n.j.j.g0;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import m.c_2;
import m.s;

public class IApplication extends Application {

    static {
        AppConfig.debug = false;
        AppConfig.release = true;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            Context configurationContext = createConfigurationContext(configuration);
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            resources = configurationContext.getResources();
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        }
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppSession this_ = AppSession.instance;
        // Replace the ActivityThread's Instrumentation with the session's proxy
        try {
            AppSession.InstrumentationProxy instrumentation = new AppSession.InstrumentationProxy();
            Object activityThread = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread", null)
                    .invoke(null, null);
            Field field = activityThread.getClass().getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(activityThread, instrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.applyLanguage(this);
        String packName = AppUtils.getApplication().getPackageName();
        String processName = AppUtils.getProcessName();
        if (!packName.equals(processName)) {
            this_.setWebViewDataDirectory(this);
            return;
        }

        // MultiDex installation
        Set<File> installedApks = d.u.a.a_4;
        Log.i("MultiDex", "Installing application");
        install:
        {
            if (d.u.a.b) {
                Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("MultiDex",
                                "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                                e);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        Log.i("MultiDex",
                                "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        break install;
                    }
                    d.u.a.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir),
                            "secondary-dexes", "", true);
                } catch (Exception e) {
                    Log.e("MultiDex", "MultiDex installation failure", e);
                    throw new RuntimeException(StringUtils.newBuilder("MultiDex installation failed (").append(e.getMessage())
                            .append(").").toString());
                }
                Log.i("MultiDex", "install done");
            }
        }

        this_.application = this;
        try {
            AppLog.log("", "rootDir====================" + MMKV.initialize(this));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        AppUtils instance = AppUtils.getInstance();
        CoreModule.appContext = AppContextProvider.create(this);
        AdErrorCodes.code = 10001;
        AdErrorCodes.flag = TextUtils.equals("", "");
        AppLog.enabled = AppConfig.debug;
        if (!AppLog.enabled) {
            Object[] messages = {"log closed..."};
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < messages.length; i++) {
                builder.append(messages[i]);
            }
            Log.w("LOG", builder.toString());
        }
        // Create and destroy a WebView once in this process
        if (!WebViewWarmup.warmedUp) {
            try {
                new WebView(this_.application).destroy();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    AppUtils.applyLanguage(this_.application);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                WebViewWarmup.warmedUp = true;
            }
        }

        if (AdErrorCodes.code == 10003 && !AdErrorCodes.flag) {
            ApiConfig.apiHost = "https://api.books.example";
        }
        NE.init(this);

        final String cacheDir = FileUtils.getFilesDirPath(this_.application) + "/rxhttpcaches";
        final c_2 cache = new c_2(new File(cacheDir), 20971520L);
        final CacheInterceptor interceptor = new CacheInterceptor(new NetworkModule(this_));

        // 添加需要设置的Header
        final s.a headersBuilder = new s.a();

        Context mContext = this_.application;
        final String baseUrl = ApiConfig.apiHost;

        final HashMap<Object, Object> configValues = RequestConfigHolder.values;

        configValues.put(ConfigKey.APPLICATION_CONTEXT.name(), mContext.getApplicationContext());
        configValues.put(ConfigKey.API_HOST, baseUrl);
        configValues.put(ConfigKey.REQ_TIMEOUT, 10000L);
        configValues.put(ConfigKey.CACHE, cache);
        configValues.put(ConfigKey.COMMON_HEADERS, new s(headersBuilder));
        configValues.put(ConfigKey.INTERCEPTOR, interceptor);
        configValues.put(ConfigKey.CONFIG_READY.name(), Boolean.TRUE);
        ViewRegistry.baseView = new BaseView();

        Handler mainHandler = AppTimers.mainHandler;
        AppCallback.callback = new EmptyCallback();

        Constant.DebugMode = AppConfig.debug;

        g.k.b.g.a.b_3 = new ForwardingListener();

        AgentHelper.getInstance().init2(this);

        Launcher.register(this, new AppLaunchCallback(this_, this));

        DaoSessionHolder holder = DaoSessionHolder.SingletonHolder.instance;
        if (holder.daoSession == null) {
            synchronized (DaoSessionHolder.class) {
                if (holder.daoSession == null) {
                    o.b.a.h.a writableDb = new DbOpenHelper(this, "").getWritableDb();
                    holder.daoSession = new DaoMaster(writableDb).newSession();
                }
            }
        }
        ToastUtils.context = this;
        if (AppConfig.debug) {
            h_2.e(this);
            if (CrashReportHelper.instance == null) {
                synchronized (CrashReportHelper.class) {
                    if (CrashReportHelper.instance == null) {
                        CrashReportHelper.instance = new CrashReportHelper();
                    }
                }
            }
            // Turn off Crashlytics collection and store the setting
            h_2 firebaseApp = h_2.b();
            firebaseApp.a();
            g.k.d.n.i_2 crashlytics = firebaseApp.d_4.a(g.k.d.n.i_2.class);
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            a0 core = crashlytics.a;
            Boolean enabled = Boolean.FALSE;
            g0 arbiter = core.b;
            synchronized (arbiter) {
                if (enabled != null) {
                    arbiter.f = false;
                }
                Boolean value;
                if (enabled != null) {
                    value = enabled;
                } else {
                    h_2 arbiterApp = arbiter.b;
                    arbiterApp.a();
                    value = arbiter.a(arbiterApp.a_4);
                }
                arbiter.g_4 = value;
                SharedPreferences.Editor editor = arbiter.a.edit();
                if (enabled != null) {
                    editor.putBoolean("firebase_crashlytics_collection_enabled", false);
                } else {
                    editor.remove("firebase_crashlytics_collection_enabled");
                }
                editor.apply();
                synchronized (arbiter.c) {
                    if (arbiter.b()) {
                        if (!arbiter.e) {
                            arbiter.d.trySetResult(null);
                            arbiter.e = true;
                        }
                    } else if (arbiter.e) {
                        arbiter.d = new TaskCompletionSource<>();
                        arbiter.e = false;
                    }
                }
            }
        }

        int showMode = UserSettings.getInstance().getShowMode(this).ordinal();
        if (showMode != 0) {
            if (showMode == 1) {
                k_2.z(1);
            } else if (showMode == 2) {
                k_2.z(-1);
            }
        } else {
            k_2.z(2);
        }

        registerActivityLifecycleCallbacks(new ActivityTracker(this_, this));
        registerComponentCallbacks(new ConfigChangeListener(this_, this));


        /*
         * 初始化 firebase remote config
         */

        if (AppConfig.release) {
            RemoteConfigHelper.getInstance().fetchConfig(7200L);
        } else {
            Object lock = g.k.d.w.g_2.m;
            g.k.d.w.g_2.f(h_2.b()).a(true).addOnCompleteListener(new InstallationTokenListener(this_));

            RemoteConfigHelper.getInstance().fetchConfig(30L);
        }

        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        AbConfigSaver configSaver = new AbConfigSaver(this_);
        g.k.d.a0.k_2 remoteConfig = g.k.d.a0.k_2.a();
        g.k.d.a0.r.l_2 fetchHandler = remoteConfig.g_4;
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", g.k.d.a0.r.l_2.j);
        fetchHandler.f.b().continueWithTask(fetchHandler.c, new g.k.d.a0.r.d_2(fetchHandler, minimumFetchInterval))
                .onSuccessTask(g.k.d.a0.b.a)
                .onSuccessTask(remoteConfig.c, new g.k.d.a0.d_2(remoteConfig))
                .addOnCompleteListener(new RemoteConfigUpdateListener(remoteConfigHelper, configSaver));

        AccountSyncSetup accountSyncSetup = new AccountSyncSetup(this_);
        new h.a.e0.e.e.b<>(accountSyncSetup).g(h.a.i0.a.b).e(h.a.e0.b.a.d, h.a.e0.b.a.e);

        h.a.h0.a.a_4 = new ErrorConsumer(this_);

        this_.setWebViewDataDirectory(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
