/*
 * Reports HTTP client errors as "clientException" events while limiting how often they go out.
 * Each instance fixes its creation time. isReportImmediately first drops errors whose API and
 * exception type were seen recently by the optional RestLogger, then allows a send only if 30
 * seconds have passed since the last stored report time. Errors held back are cached in the logger
 * keyed by creation time. getBody appends the cached bodies and remembers their keys so success
 * can remove them. Without a RestLogger only the 30-second gate applies.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.http.RestLogger;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

import app.util3.AppUtils;
import app.util3.log.AppLog;

import java.util.List;

public class TagHttpError extends BaseEvent {
   private static final String TAG = "TagHttpError";
   private static final String event = "clientException";
   private static final String type = "error";
   private static final String code = "httperror";

   public String serverApi;
   public String exceptionType;
   public String requestBody;

   /**
    * Optional; when null, the per-API repeat check and the caching of held-back or failed events
    * are skipped.
    */
   private final RestLogger restLogger;
   private final long currentTime;
   /**
    * Keys of the cached events bundled by getBody; success hands them to the logger for removal,
    * so it depends on getBody having run first.
    */
   private List<Long> cacheEventKeyList;

   // 上报时间间隔：30秒
   private static final String HTTPERROR_REPORT_INTERVAL_TIME = "HTTPERROR_REPORT_INTERVAL_TIME";
   private static final long REPORT_INTERVAL_TIME = 30 * 1000L;

   public TagHttpError() {
      this(null);
   }

   public TagHttpError(RestLogger restLogger) {
      super();
      currentTime = System.currentTimeMillis();
      this.restLogger = restLogger;
   }

   private JsonObject getEventObj(Context context) {
      JsonObject object = new JsonObject();
      object.addProperty("event", event);
      object.addProperty("type", type);
      object.addProperty("code", code);
      object.addProperty("app_version", AppUtils.getVersionCode(context));
      object.addProperty("message", requestBody);
      object.addProperty("timestamp", ServerTime.currentTimeMillis());
      return object;
   }

   @Override
   public boolean isReportImmediately(Context context) {
      boolean isReportImmediately;
      if (restLogger != null) {
         //如果存在，且 3 分钟内已经上报过一遍了，则不需要上报
         if (!TextUtils.isEmpty(serverApi) && !TextUtils.isEmpty(exceptionType)
               && restLogger.isApiExceptionValid(serverApi, exceptionType, currentTime)) {
            return false;
         }
         // The exception is recorded even when serverApi or exceptionType is empty, and it is
         // stamped with the current clock rather than currentTime.
         restLogger.addApiException(serverApi, exceptionType, System.currentTimeMillis());
      }

      long lastReportTime = SharedPref.getLong(context, HTTPERROR_REPORT_INTERVAL_TIME, 0);
      // A stored 0 means never reported. Example: created at 100,000 ms with a last report at
      // 80,000 ms gives 20,000 < 30,000, so the event is held back.
      isReportImmediately = lastReportTime == 0 || (currentTime - lastReportTime) >= REPORT_INTERVAL_TIME;

      if (isReportImmediately) {
         SharedPref.putLong(context, HTTPERROR_REPORT_INTERVAL_TIME, currentTime);
         AppLog.debug(TAG, "save currentTime: " + currentTime);
      } else if (restLogger != null) {
         // The creation time is the cache key, so of two errors created in the same millisecond
         // only the first is cached.
         if (!restLogger.isExistEvent(currentTime)) {
            restLogger.cacheEvent(currentTime, getCacheBody(context));
            AppLog.debug(TAG, "cache currentTime: " + currentTime + ": " + serverApi + ", " + exceptionType);
         }
      }
      return isReportImmediately;
   }

   @Override
   public void success(Context context) {
      if (restLogger != null) {
         restLogger.removeEvents(cacheEventKeyList);
      }
   }

   @Override
   public void failed(Context context, String errorMessage) {
      // A failed send caches this event so that a later successful report can carry it.
      if (restLogger != null && !restLogger.isExistEvent(currentTime)) {
         restLogger.cacheEvent(currentTime, getCacheBody(context));
      }
   }

   @Override
   public JsonArray getBody(Context context) {
      // The outgoing array starts with this event, and the logger's cached events are appended
      // after it.
      JsonArray jsonArray = getCacheBody(context);
      if (restLogger != null) {
         cacheEventKeyList = restLogger.fillCachedEvents(jsonArray);
      }
      return jsonArray;
   }

   public JsonArray getCacheBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         jsonArray.add(getEventObj(context));
      } catch (Exception ignored) {
      }
      return jsonArray;
   }

   @Override
   public int retryDelay(int count) {
      if (count > 5) {
         // More than five attempts gives -1 instead of a delay; counts up to five use the
         // inherited delay.
         return -1;
      }

      return super.retryDelay(count);
   }
}
