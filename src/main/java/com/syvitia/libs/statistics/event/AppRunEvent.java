/*
 * Reports a "launch" event at most once per 24 hours per user identifier, measured against a
 * millisecond timestamp kept in SharedPref. strartEvent applies a two-second in-memory throttle
 * unless forced. strartEventForce also clears the stored timestamp so the next isReportImmediately
 * check passes. isReportImmediately stores the current time before returning true, and failed
 * removes it so a later attempt can report again.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.ServerTime;

public class AppRunEvent extends BaseCoreEvent {

   public static final String EVENT = "launch";
   /**
    * One day in milliseconds, 86,400,000, which fits in an int.
    */
   public int Day = 1000 * 60 * 60 * 24;
   public static long LAST_RUN_EVENT_UPDATE_TIME = 0;
   private String mKey;

   public static AppRunEvent strartEvent(Context context) {
      return strartEvent(context, false);
   }

   public static AppRunEvent strartEventForce(Context context) {
      LAST_RUN_EVENT_UPDATE_TIME = System.currentTimeMillis();
      String mKey = "RECORD_DAY_TIME_1_" + IGGAgent.getUserIdentifier(context);
      SharedPref.removeKey(context, mKey);
      return new AppRunEvent();
   }

   public static AppRunEvent strartEvent(Context context, boolean force) {
      long lastRunTime = LAST_RUN_EVENT_UPDATE_TIME;
      long time = System.currentTimeMillis();
      // With force false, a second call within 2000 ms of the last accepted one returns null; with
      // force true the stamp is still refreshed.
      if (!force && time - lastRunTime < 2000) {
         return null;
      }
      // 记住这个更新成功的时间戳
      LAST_RUN_EVENT_UPDATE_TIME = time;
      return new AppRunEvent();
   }

   public AppRunEvent() {}

   @Override
   public boolean isReportImmediately(Context context) {

      if(isDuidEmpty(context)){
         return false;
      } else {
         mKey = "RECORD_DAY_TIME_1_" + IGGAgent.getUserIdentifier(context);
         // A missing value reads as 0, which is more than a day before the current clock, so the
         // first check passes.
         long time = SharedPref.getLong(context, mKey, 0L);

         final long currTime = System.currentTimeMillis();

         // Math.abs makes a stored time in the future count as well, once it is a full day away in
         // either direction.
         if (Math.abs(currTime - time) >= Day) {

            SharedPref.putLong(context, mKey, currTime);
            return true;
         }

         return false;
      }
   }

   @Override
   public void success(Context context) {
   }

   @Override
   public void failed(Context context, String errorMsg) {
      SharedPref.removeKey(context, mKey);
   }

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         jsonArray.add(getEventData(context));
      } catch (Exception e) {
         e.printStackTrace();
      }
      return jsonArray;
   }

   public JsonObject getEventData(Context context) {
      JsonObject object = new JsonObject();
      object.addProperty("event", EVENT);
      BaseEvent.fillMccMnc(context, object);
      // Unlike AppInteractLaunchEvent, the timestamp is taken when the body is built rather than
      // at construction.
      object.addProperty("timestamp", ServerTime.currentTimeMillis());
      return object;
   }
}
