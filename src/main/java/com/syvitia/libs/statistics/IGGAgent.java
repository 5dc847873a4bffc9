package com.syvitia.libs.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.AppRunEvent;
import com.syvitia.libs.statistics.event.TagInstallRegisterEvent;

import java.util.Locale;

/**
 * Entry point of the statistics library: holds the settings given to init and hands events to
 * BaseEvent.report (sent at once) or EventController (cached and sent in batches).
 */
public final class IGGAgent {

    private static final IGGAgent INSTANCE = new IGGAgent();
    private static final String KEY_USER_IDENTIFIER = "USER_IDENTIFIER";

    private volatile Context context;
    private volatile String url;
    private volatile String language;
    private volatile String channel;
    /** Fifth init argument, kept as given; nothing in this library reads it. */
    private volatile int option;
    private volatile String appKey;
    private volatile String appId;
    private volatile String userIdentifier;
    /** Upload url of the core events; empty means the init url. */
    private volatile String coreUrl;
    /** Time zone of the server's day; empty means each event's own default. */
    private volatile String zoneId = "";
    private volatile EventUploadInterceptor interceptor;

    private IGGAgent() {
    }

    public static IGGAgent getIGGAgent() {
        return INSTANCE;
    }

    /**
     * Keeps the settings, opens the event cache and reports the install/register and launch
     * events (each of which decides itself whether it is due).
     */
    public void init(Context context, String url, String language, String channel, int option,
                     String appKey, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.language = language;
        this.channel = channel;
        this.option = option;
        this.appKey = appKey;
        this.appId = appId;
        EventController.getInstance().init(this.context);
        onEvent(new TagInstallRegisterEvent());
        onEvent(AppRunEvent.strartEvent(this.context));
    }

    /** Sets the batch size of cached events (at least 2). */
    public void setBufferCount(int count) {
        Config.INSTANCE.setOnceReportMaxCount(count);
    }

    /** Stores the user id for later uploads and reports the day's interact-launch event. */
    public void bindUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        Context ctx = context;
        if (ctx != null) {
            SharedPref.putString(ctx, KEY_USER_IDENTIFIER, userIdentifier);
            onEvent(AppInteractLaunchEvent.strartEvent(ctx));
        }
    }

    public void setEventUploadInterceptor(EventUploadInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** Ignored before init. */
    public void onEvent(BaseEvent event) {
        Context ctx = context;
        if (event == null || ctx == null) {
            return;
        }
        EventUploadInterceptor i = interceptor;
        if (i != null && i.interrupt(event)) {
            return;
        }
        if (event instanceof ClientBehaviorEvent) {
            ClientBehaviorEvent behaviorEvent = (ClientBehaviorEvent) event;
            if (!behaviorEvent.filter(ctx)) {
                return;
            }
            JsonArray body = filterBody(event, event.getBody(ctx));
            if (body == null) {
                return;
            }
            for (JsonElement element : body) {
                EventController.getInstance().reportJsonElement(ctx, element,
                        Config.INSTANCE.getOnceReportMaxCount(), behaviorEvent);
            }
        } else {
            event.report(ctx);
        }
    }

    /** A client-behaviour event named eventId with the members of extra; ignored before init. */
    public void onEvent(String eventId, JsonObject extra) {
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        EventController.getInstance().report(ctx, eventId, extra, Config.INSTANCE.getOnceReportMaxCount());
    }

    /** The interceptor's filtered body, or body itself when none is set. */
    public JsonArray filterBody(BaseEvent event, JsonArray body) {
        EventUploadInterceptor i = interceptor;
        return i != null ? i.filterEvents(event, body) : body;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getCoreUrl() {
        return coreUrl;
    }

    /** No advertising-id service is linked in this build, so this is always "". */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    /** The bound user id, else the one stored by an earlier run, else "". */
    public static String getUserIdentifier(Context context) {
        String id = INSTANCE.userIdentifier;
        if (TextUtils.isEmpty(id) && context != null) {
            id = SharedPref.getString(context, KEY_USER_IDENTIFIER, "");
            INSTANCE.userIdentifier = id;
        }
        return id == null ? "" : id;
    }

    /** The id given to init, else the manifest meta-data IGG_APPID; 0 when neither is a number. */
    public static int getAppId(Context context) {
        String id = INSTANCE.appId;
        if (!TextUtils.isEmpty(id)) {
            try {
                return Integer.parseInt(id.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        Bundle metaData = getMetaData(context);
        return metaData != null ? metaData.getInt(Constant.APP_ID, 0) : 0;
    }

    /** The key given to init, else the manifest meta-data IGG_APPKEY, else "". */
    public static String getAppKey(Context context) {
        String key = INSTANCE.appKey;
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        Bundle metaData = getMetaData(context);
        String value = metaData != null ? metaData.getString(Constant.APP_KEY) : null;
        return value == null ? "" : value;
    }

    /** Total RAM in bytes; 0 when unknown. */
    public static long getMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable t) {
            return 0L;
        }
    }

    /** Total bytes of the internal data partition; 0 when unknown. */
    public static long getStorage(Context context) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getTotalBytes();
        } catch (Throwable t) {
            return 0L;
        }
    }

    public static String getChannel(Context context) {
        String value = INSTANCE.channel;
        return value == null ? "" : value;
    }

    /** The language given to init, else the default locale's. */
    public static String getLanguage(Context context) {
        String value = INSTANCE.language;
        return TextUtils.isEmpty(value) ? Locale.getDefault().getLanguage() : value;
    }

    /** The upload url given to init. */
    public static String getUrl(Context context) {
        return INSTANCE.url;
    }

    private static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Throwable t) {
            return null;
        }
    }
}
