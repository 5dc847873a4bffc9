/*
 * Reports an "interact_launch" event at most once per calendar day per user identifier, with the
 * day computed in a configurable time zone. A caller gets an instance from strartEvent, which
 * returns null when the previous accepted call was under two seconds ago. The reporting framework
 * then calls isReportImmediately, which stores today's date under a per-user SharedPref key before
 * returning true. On failure the key is removed so a later launch retries; on success a forced
 * AppRunEvent is submitted through the agent.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.ServerTime;

import app.util3.log.AppLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AppInteractLaunchEvent extends BaseCoreEvent {

   public static final String EVENT = "interact_launch";
   private static final String TAG = "AppInteractLaunchEvent";

   public final String time ;
   /**
    * Shared by all instances and threads for the two-second throttle. A value of 0 means no prior
    * start, so the first call always passes because the current millisecond clock minus 0 far
    * exceeds 2000.
    */
   private volatile static long LAST_RUN_EVENT_UPDATE_TIME = 0;
   /**
    * Fallback used when the constructor gets an empty zone string; isReportImmediately uses it to
    * decide which calendar day the device is in.
    */
   private String zoneId = "GMT-5";
   /**
    * Set in isReportImmediately and read by failed, so failed relies on isReportImmediately having
    * run first on this instance.
    */
   private String mKey;

   public static void cleanUpDateTime() {
      LAST_RUN_EVENT_UPDATE_TIME = 0;
   }

   public static void resetEvent(Context context) {
      SharedPref.removeKey(context, "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context));
   }

   public static AppInteractLaunchEvent strartEvent(Context context) {
      final String zoneId = IGGAgent.getIGGAgent().getZoneId();
      long lastRunTime = LAST_RUN_EVENT_UPDATE_TIME;
      long time = System.currentTimeMillis();
      // Example: a call at 10,000 ms after an accepted one at 8,500 ms gives 1,500 < 2000, so it
      // returns null and leaves the stored time unchanged.
      if (time - lastRunTime < 2000) {
          AppLog.debug(TAG, "间隔时间 小于于2秒");
         return null;
      }
      // 记住这个更新成功的时间戳
      LAST_RUN_EVENT_UPDATE_TIME = time;
      return new AppInteractLaunchEvent(zoneId);
   }

   public static boolean tryReport(Context context) {
      String key = "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context);
      String saveDay = SharedPref.getString(context, key, "");
      // True only when no day is recorded for this user: before the first report, or after
      // resetEvent or a failed send cleared the key.
      return TextUtils.isEmpty(saveDay);
   }

   public AppInteractLaunchEvent(final String zone) {
      if (!TextUtils.isEmpty(zone)) {
         zoneId = zone;
      }
      // Captured once at construction, so the reported timestamp is when the event was created,
      // not when its body was built.
      time = String.valueOf(ServerTime.currentTimeMillis());
   }

   @Override
   public boolean isReportImmediately(Context context) {

      if(isDuidEmpty(context)){
         return false;
      } else {

         // Days are compared as formatted day-month-year strings with a month-name part, so two
         // instants on the same local day in zoneId produce equal strings.
         final SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
         df.setTimeZone(TimeZone.getTimeZone(zoneId));
         String day = df.format(Calendar.getInstance().getTime());

         AppLog.debug(TAG, "day = " + day);

         mKey = "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context);
         String recordDay = SharedPref.getString(context, mKey, "");

         AppLog.debug(TAG, "recordDay = " + recordDay);

         // The day is stored before the send, so further checks on the same day return false;
         // failed removes it again so the next check passes.
         if (!day.equals(recordDay)) {
            SharedPref.putString(context, mKey, day);

            AppLog.info(TAG, "AppInteractLaunchEvent ReportImmediately");
            return true;
         }

         AppLog.debug(TAG, "report time < 1 day");
         return false;
      }
   }

   @Override
   public void success(Context context) {
      // A successful interact report forces a launch event, which clears AppRunEvent's daily key
      // and skips its two-second throttle.
      IGGAgent.getIGGAgent().onEvent(AppRunEvent.strartEventForce(context));
   }

   @Override
   public void failed(Context context, String errorMsg) {
      AppLog.debug(TAG, "failed");
      SharedPref.removeKey(context, mKey);
   }

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         jsonArray.add(getEventData(context));
      } catch (Throwable t) {
         t.printStackTrace();
      }
      return jsonArray;
   }

   public JsonObject getEventData(Context context) {
      JsonObject object = new JsonObject();
      object.addProperty("event", EVENT);
      BaseEvent.fillMccMnc(context, object);
      object.addProperty("timestamp", time);
      return object;
   }
}
