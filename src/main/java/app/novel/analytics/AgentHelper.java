/*
 * Routes the app's analytics events to several back ends: IGGAgent behaviour events, Firebase
 * Analytics, AppsFlyer and an app-level statistics post. init2 must run first, because it
 * configures IGGAgent with a language-dependent afiggid, binds the user id and stores the
 * FirebaseAnalytics object in FirebaseHolder, which the Firebase methods read later. Many public
 * methods only forward to a few core reporters: onIggBehaviorEvent/onBehaviorEvent, onAllEvent,
 * onSubBehaviorEvent, onActivityBehaviorEvent, onEvent(BaseEvent) and postAppBehavior. Release
 * builds send typed BehaviorEvent objects, while debug builds send the event id with a JSON object
 * carrying behavior_from. Firebase logging happens only in debug builds.
 */
package app.novel.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.cylerix.android.novel.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.EventController;
import com.syvitia.libs.statistics.IGGAgent;

import com.cylerix.android.novel.BuildConfig;
import app.util.StringUtils;
import app.device.DeviceIds;
import app.core.CoreModule;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.report.event.BehaviorEvent;
import app.util2.AppUtils;
import app.novel.main.util.firebase.FirebaseHolder;

import java.util.HashMap;
import java.util.Map;

public class AgentHelper {
    /**
     * Created lazily, either by getInstance or by the check near the end of init2, so every caller
     * shares one object.
     */
    public static AgentHelper instance;

    public static AgentHelper getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test stops two
        // threads that both passed the outer test from each creating an object.
        if (instance == null) {
            synchronized (AgentHelper.class) {
                if (instance == null) {
                    instance = new AgentHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Call before sending events. It sets the library debug flag, initialises IGGAgent, binds the
     * user and fills FirebaseHolder.firebaseAnalytics, which onFireBaseEvent and
     * onFireBaseBundleEvent use.
     */
    public void init2(Context context) {
        Constant.DebugMode = BuildConfig.DEBUG;
        String language = AppUtils.getAppLanguage();
        // language_key and af_language_iggid are parallel arrays. If the app language equals
        // strings[2], afiggid becomes strings2[2]. If no key matches, the first entry of
        // af_language_iggid is kept, so that array must be non-empty and at least as long as
        // language_key.
        String[] strings = context.getResources().getStringArray(R.array.language_key);
        String[] strings2 = context.getResources().getStringArray(R.array.af_language_iggid);
        String afiggid = strings2[0];
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(language)) {
                afiggid = strings2[i];
                break;
            }
        }
        // Release and debug builds pass different app keys to IGGAgent. All other init arguments
        // are the same.
        if (!BuildConfig.DEBUG) {
            IGGAgent.getIGGAgent().init(context, ApiConfig.novelApiUrl, "en", "ggps", Integer.parseInt("0"), "YOUR_APP_KEY_1", afiggid);
        } else {
            IGGAgent.getIGGAgent().init(context, ApiConfig.novelApiUrl, "en", "ggps", Integer.parseInt("0"), "YOUR_APP_KEY_2", afiggid);
        }
        IGGAgent.getIGGAgent().setBufferCount(2);
        // A user is bound only when the id is positive. Any exception while reading the user info
        // is swallowed, so init finishes with no id bound.
        try {
            long iggid = AppUtils.getInstance().getUserInfo().getUserId();
            if (iggid > 0) {
                IGGAgent.getIGGAgent().bindUserIdentifier(String.valueOf(iggid));
            }
        } catch (Exception e) {
        }
        FirebaseHolder firebaseHolder = FirebaseHolder.getInstance();
        // The application context is used, so the stored FirebaseAnalytics does not hold on to the
        // passed context.
        firebaseHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        // 确保 Instance 单例已创建
        if (AgentHelper.instance == null) {
            synchronized (AgentHelper.class) {
                if (AgentHelper.instance == null) {
                    AgentHelper.instance = new AgentHelper();
                }
            }
        }
        AppEventsLogger.newLogger(context);
    }

    /**
     * AppsFlyer 事件统计，上报 userid、deviceid 和 guid
     */
    public void logAppsFlyerEvent(String eventName, Map<String, Object> eventParameters) {
        // The values come from CoreModule.appContext and the current user info rather than from a
        // passed context, so CoreModule must already be set up.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppUtils.getInstance().getUserInfo().getUserId());
        params.put("deviceid", DeviceIds.getDeviceId(CoreModule.appContext));
        params.put("guid", IGGAgent.getAdvertisingId(CoreModule.appContext));
        AppsFlyerLib.getInstance().logEvent(CoreModule.appContext, eventName, params);
    }

    /**
     * IGGAgent receives the event in every build. The Firebase call that follows reports only in
     * debug builds.
     */
    public void onAllEvent(String event_id) {
        Log.d("AgentHelper_onAllEvent", "event_id = " + event_id);
        onIggBehaviorEvent(event_id);
        onFireBaseEvent(event_id);
    }

    public void onSubBehaviorEvent(String eventId, String eventName, String eventValue) {
        // The sub id joins name and value with an underscore, so "chapter" and "12" give
        // "chapter_12".
        StringBuffer sb = new StringBuffer();
        sb.append(eventName);
        sb.append("_");
        sb.append(eventValue);
        String subBehaviorId = sb.toString();
        // In release the sub id travels inside BehaviorEvent. In debug it goes as sub_behavior_id
        // next to behavior_from in the JSON sent under eventId.
        if (!BuildConfig.DEBUG) {
            BehaviorEvent behaviorEvent = new BehaviorEvent(eventId, UserSettings.getInstance().getUserType().behaviorFrom, subBehaviorId);
            IGGAgent.getIGGAgent().onEvent(behaviorEvent);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("behavior_from", UserSettings.getInstance().getUserType().behaviorFrom);
            jsonObject.addProperty("sub_behavior_id", subBehaviorId);
            IGGAgent.getIGGAgent().onEvent(eventId, jsonObject);
        }
        Log.d("AgentHelper_onAllEvent", "event_id = " + eventId + "   subBehaviorId = " + sb.toString());

        // The bundle holds one string entry keyed by eventName, so Firebase sees {eventName:
        // eventValue} under eventId, and only in debug builds.
        Bundle bundle = new Bundle();
        bundle.putString(eventName, eventValue);
        onFireBaseBundleEvent(eventId, bundle);
    }

    public void onBehaviorEvent(String eventId) {
        // Sends the same thing as onIggBehaviorEvent. The only difference is the log line in
        // release builds.
        if (!BuildConfig.DEBUG) {
            BehaviorEvent behaviorEvent = new BehaviorEvent(eventId, UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(behaviorEvent);
            Log.d("AgentHelper", "event_id = " + eventId);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("behavior_from", UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(eventId, jsonObject);
        }
    }

    /** The name most callers use for onBehaviorEvent. */
    public void logBehaviorEvent(String eventId) {
        onBehaviorEvent(eventId);
    }

    // Other names callers use for the reports above.

    public void logBehavior(String eventId) {
        onBehaviorEvent(eventId);
    }

    public void logIggBehavior(String eventId) {
        onIggBehaviorEvent(eventId);
    }

    /**
     * These two go to IGGAgent only and never to Firebase, unlike logEvent and trackEvent below,
     * which go through onAllEvent.
     */
    public void logTrackedEvent(String eventId) {
        onIggBehaviorEvent(eventId);
    }

    public void logTrackEvent(String eventId) {
        onIggBehaviorEvent(eventId);
    }

    /**
     * This method and the four after it all reach onAllEvent, so in debug builds they also log to
     * Firebase.
     */
    public void logAllEvent(String eventId) {
        onAllEvent(eventId);
    }

    public void logEvent(String eventId) {
        onAllEvent(eventId);
    }

    public void trackEvent(String eventId) {
        onAllEvent(eventId);
    }

    public void logSumEvent(String eventId) {
        onAllEvent(eventId);
    }

    public void logWarn(String eventId) {
        onAllEvent(eventId);
    }

    /** An AppsFlyer event with its values. */
    public void trackEvent(String eventName, Map<String, Object> eventParameters) {
        logAppsFlyerEvent(eventName, eventParameters);
    }

    public void logEventWithSubId(String eventId, String eventName, String eventValue) {
        onSubBehaviorEvent(eventId, eventName, eventValue);
    }

    /** A behaviour event that carries no sub id. */
    public void logEventWithSubId(String eventId) {
        onBehaviorEvent(eventId);
    }

    public void logEventParam(String eventId, String eventName, String eventValue) {
        onSubBehaviorEvent(eventId, eventName, eventValue);
    }

    /**
     * Both page variants report only while mClass is the top activity, and they never reach
     * Firebase.
     */
    public void logEventIfSupported(String eventId, Class mClass, Context context) {
        onActivityBehaviorEvent(eventId, mClass, context);
    }

    public void logPageEvent(String eventId, Class mClass, Context context) {
        onActivityBehaviorEvent(eventId, mClass, context);
    }

    /**
     * These two Firebase-only methods have no effect in release builds.
     */
    public void logFirebaseEvent(String eventId) {
        onFireBaseEvent(eventId);
    }

    public void logFirebaseEventWithParams(String eventId, Bundle bundle) {
        onFireBaseBundleEvent(eventId, bundle);
    }

    public void logAppBehavior(String behaviorId) {
        postAppBehavior(behaviorId);
    }

    /**
     * This method and the ten after it hand a prebuilt BaseEvent straight to IGGAgent. They add no
     * behavior_from and have no debug/release split.
     */
    public void logIggEvent(BaseEvent event) {
        onEvent(event);
    }

    public void reportEvent(BaseEvent event) {
        onEvent(event);
    }

    public void sendEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logModuleEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logActionEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logReportEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logErrorEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logTimedEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logTimeEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logModuleTimeEvent(BaseEvent event) {
        onEvent(event);
    }

    public void logModuleTime(BaseEvent event) {
        onEvent(event);
    }

    /** Sends the queued statistics now (before the process is killed). */
    public void flush(Context context) {
        EventController.getInstance().flushEvent(context);
    }

    public void onActivityBehaviorEvent(String eventId, Class mClass, final Context context) {
        // Returns without reporting unless app.util3.AppUtils, not the imported
        // app.util2.AppUtils, says mClass is on top.
        if (!app.util3.AppUtils.isTopActivity(mClass, context)) {
            return;
        }
        if (!BuildConfig.DEBUG) {
            BehaviorEvent behaviorEvent = new BehaviorEvent(eventId, UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(behaviorEvent);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("behavior_from", UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(eventId, jsonObject);
        }
    }

    public void onFireBaseEvent(String eventId) {
        // The id is logged in every build, before the debug check.
        StringUtils.logErrorTagged("eventId====================",eventId,"onFireBaseEvent");
        if (BuildConfig.DEBUG) {
            FirebaseHolder firebaseHolder = FirebaseHolder.getInstance();
            // An empty bundle, so Firebase receives only the event name.
            Bundle bundle = new Bundle();
            firebaseHolder.firebaseAnalytics.logEvent(eventId, bundle);
        }
    }

    public void onFireBaseBundleEvent(String eventId, Bundle bundle) {
        if (BuildConfig.DEBUG) {
            FirebaseHolder.getInstance().firebaseAnalytics.logEvent(eventId, bundle);
        }
    }

    /** A named event without values (same report as onAllEvent). */
    public void onEvent(String eventId) {
        onAllEvent(eventId);
    }

    public void onEvent(BaseEvent baseEvent) {
        IGGAgent.getIGGAgent().onEvent(baseEvent);
    }

    public void onIggBehaviorEvent(String eventId) {
        if (!BuildConfig.DEBUG) {
            BehaviorEvent behaviorEvent = new BehaviorEvent(eventId, UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(behaviorEvent);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("behavior_from", UserSettings.getInstance().getUserType().behaviorFrom);
            IGGAgent.getIGGAgent().onEvent(eventId, jsonObject);
        }
    }

    public void postAppBehavior(String behaviorId) {
        // Builds a one-element JSON array: event "appBehavior", the current time in milliseconds,
        // behavior_id and behavior_from. It is posted through AppUtils.postStatistics with 0 as
        // the first argument, bypassing IGGAgent, and there is no debug/release split.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "appBehavior");
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonObject.addProperty("behavior_id", behaviorId);
        jsonObject.addProperty("behavior_from", UserSettings.getInstance().getUserType().behaviorFrom);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);
        AppUtils.postStatistics(0, jsonArray);
    }
}
