/*
 * Sets up the app process at startup. getResources pins the font scale at 1.0. onCreate, on the
 * main process, swaps in the session's Instrumentation and then sets up storage, logging, the
 * shared network config map, the greenDAO session, night mode, lifecycle listeners, Remote Config
 * and RxJava error handling. Most steps write process-wide statics or singletons that later code
 * reads, so their order matters: the API URL is settled before it is copied into
 * Configurator.CONFIGS, and CONFIG_READY is stored after the other entries. Other processes only
 * get the WebView data directory set and stop there.
 */
package com.cylerix.android.novel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import app.config.BuildFlags;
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
import app.util2.AppUtils;
import app.util2.crash.CrashReportHelper;
import app.util3.core.config.ConfigName;
import app.util3.core.config.Configurator;
import app.util3.log.AppLog;
import app.util3.mvp.view.BaseView;
import app.util3.net.callback.AppCallback;
import app.util3.toast.ToastUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novelcore.db.bean.DaoMaster;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syvitia.libs.base.constant.Constant;
import com.tencent.mmkv.MMKV;

import framework.net.callback.ViewRegistry;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.Headers;

import org.greenrobot.greendao.database.Database;

public class IApplication extends Application {

    static {
        // The static block runs when the class loads, before onCreate, so the BuildFlags checks
        // below see debug false and release true. As a result, the logging-off warning runs, the
        // Firebase init and Crashlytics branch is skipped, and the release Remote Config branch is
        // taken.
        BuildFlags.debug = false;
        BuildFlags.release = true;
    }

    @Override
    public Resources getResources() {
        // Text is sized as if the system font scale were 1.0, so the user's font size setting
        // doesn't change sp sizes. When the scale differs, resources from a configuration context
        // with fontScale 1.0 are returned and scaledDensity is reset to density; e.g. density 2.75
        // and fontScale 1.3 give scaledDensity 2.75 instead of 3.575.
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
            AppSession.SafeInstrumentation instrumentation = new AppSession.SafeInstrumentation();
            // ActivityThread is reached by reflection; any failure here is printed and startup
            // goes on with the Instrumentation already in place.
            Object activityThread = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread", null)
                    .invoke(null, null);
            Field field = activityThread.getClass().getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // Only the platform's own Instrumentation is replaced; a subclass (a test runner's) stays
            if (field.get(activityThread).getClass() == android.app.Instrumentation.class) {
                field.set(activityThread, instrumentation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.applyLanguage(this);
        String packName = AppUtils.getApplication().getPackageName();
        String processName = AppUtils.getProcessName();
        // Processes whose name differs from the package name only get the WebView data directory
        // set and skip all further setup.
        if (!packName.equals(processName)) {
            this_.setWebViewDataDirectory(this);
            return;
        }

        // MultiDex installation
        MultiDex.install(this);

        this_.application = this;
        try {
            // MMKV.initialize returns its root directory, which is logged; an UnsatisfiedLinkError
            // from loading its native library is printed and startup continues.
            AppLog.log("", "rootDir====================" + MMKV.initialize(this));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        CoreModule instance = AppUtils.getInstance();
        CoreModule.appContext = AppContextProvider.create(this);
        UserSettings.getInstance().saveInstallTime(this);
        // onCreate runs once per process (once per test under Robolectric, with the same statics)
        if (!instance.getAccount().loginListeners.contains(this_)) instance.getAccount().loginListeners.add(this_);
        AdErrorCodes.code = 10001;
        AdErrorCodes.flag = TextUtils.equals("", "");
        AppLog.enabled = BuildFlags.debug;
        // With logging off, one warning is written through android.util.Log directly, so the
        // switch still shows in logcat.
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
            ApiConfig.primaryApiUrl = "https://api.books.example";
        }
        NE.A(this);

        // The HTTP cache lives in rxhttpcaches under the files directory, capped at 20971520 bytes
        // (20 × 1024 × 1024, i.e. 20 MiB).
        final String cacheDir = app.util3.AppUtils.getFilesDirPath(this_.application) + "/rxhttpcaches";
        final Cache cache = new Cache(new File(cacheDir), 20971520L);
        final CacheInterceptor interceptor = new CacheInterceptor(new NetworkModule(this_));

        // 添加需要设置的Header
        final Headers.Builder headersBuilder = new Headers.Builder();

        Context mContext = this_.application;
        // Read after the URL check and NE.A above, so the value at this point is what lands in the
        // config map.
        final String baseUrl = ApiConfig.primaryApiUrl;

        // Configurator.CONFIGS is a shared static map in which some keys are stored as enum names
        // (strings) and others as the enum constants themselves; readers must use the same form to
        // find an entry.
        final HashMap<Object, Object> configValues = Configurator.CONFIGS;

        configValues.put(ConfigName.APPLICATION_CONTEXT.name(), mContext.getApplicationContext());
        configValues.put(ConfigName.API_HOST, baseUrl);
        configValues.put(ConfigName.REQ_TIMEOUT, 10000L);
        configValues.put(ConfigName.CACHE, cache);
        configValues.put(ConfigName.COMMON_HEADERS, headersBuilder.build());
        configValues.put(ConfigName.INTERCEPTOR, interceptor);
        // CONFIG_READY goes in only after the context, host, timeout, cache, headers and
        // interceptor are already stored.
        configValues.put(ConfigName.CONFIG_READY.name(), Boolean.TRUE);
        ViewRegistry.baseView = new BaseView() {
        };

        Handler mainHandler = AppTimers.mainHandler;
        AppCallback.globalCallback = new EmptyCallback();

        Constant.DebugMode = BuildFlags.debug;

        g.k.b.g.a.b_3 = new ForwardingListener();

        AgentHelper.getInstance().init2(this);

        Launcher.register(this, new AppLaunchCallback(this_, this));

        // Double-checked creation: the second null test under the class lock stops two threads
        // from each opening a DbOpenHelper and building a session.
        DaoSessionHolder holder = DaoSessionHolder.SingletonHolder.instance;
        if (holder.daoSession == null) {
            synchronized (DaoSessionHolder.class) {
                if (holder.daoSession == null) {
                    // the source hides the database's name: null opens it in memory
                    Database writableDb = new DbOpenHelper(this, null).getWritableDb();
                    holder.daoSession = new DaoMaster(writableDb).newSession();
                }
            }
        }
        ToastUtils.context = this;
        if (BuildFlags.debug) {
            FirebaseApp.initializeApp(this);
            if (CrashReportHelper.instance == null) {
                synchronized (CrashReportHelper.class) {
                    if (CrashReportHelper.instance == null) {
                        CrashReportHelper.instance = new CrashReportHelper();
                    }
                }
            }
            // Turn off Crashlytics collection and store the setting
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }

        // The show mode's ordinal picks the AppCompat night mode: 0 sets MODE_NIGHT_YES (2), 1
        // sets MODE_NIGHT_NO (1) and 2 sets MODE_NIGHT_FOLLOW_SYSTEM (-1). Any other ordinal
        // leaves the default untouched.
        int showMode = UserSettings.getInstance().getShowMode(this).ordinal();
        if (showMode != 0) {
            if (showMode == 1) {
                AppCompatDelegate.setDefaultNightMode(1);
            } else if (showMode == 2) {
                AppCompatDelegate.setDefaultNightMode(-1);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(2);
        }

        registerActivityLifecycleCallbacks(new ActivityTracker(this_, this));
        registerComponentCallbacks(new ConfigChangeListener(this_, this));


        /*
         * 初始化 firebase remote config
         */

        if (BuildFlags.release) {
            // The release branch passes 7200 to fetchConfig, while the other branch passes 30 and
            // also requests a fresh installation token.
            RemoteConfigHelper.getInstance().fetchConfig(7200L);
        } else {
            FirebaseInstallations.getInstance(FirebaseApp.getInstance()).getToken(true)
                    .addOnCompleteListener(new InstallationTokenListener(this_));

            RemoteConfigHelper.getInstance().fetchConfig(30L);
        }

        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        AbConfigSaver configSaver = new AbConfigSaver(this_);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A fetch-and-activate is started here as well, apart from fetchConfig. Its result goes to
        // RemoteConfigUpdateListener together with the helper and an AbConfigSaver bound to the
        // session.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigUpdateListener(remoteConfigHelper, configSaver));

        AccountSyncSetup accountSyncSetup = new AccountSyncSetup(this_);
        // The account sync setup runs once on an io thread. Its result is dropped by the empty
        // consumer, and an error goes through Functions.ON_ERROR_MISSING to RxJavaPlugins.onError.
        Single.fromCallable(accountSyncSetup).subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);

        // Without a global handler, RxJava passes undeliverable errors to the thread's uncaught
        // exception handler, which ends the process; ErrorConsumer receives them instead.
        RxJavaPlugins.setErrorHandler(new ErrorConsumer(this_));

        // The main process sets the WebView data directory too, as the secondary-process branch
        // does, as the last step of setup.
        this_.setWebViewDataDirectory(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
