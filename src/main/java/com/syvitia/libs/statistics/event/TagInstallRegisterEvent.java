/*
 * Sends a one-time pair of "register" and "install" events in a single body. isReportImmediately
 * allows a send only when no REGISTER_TIME is stored and no send from this process is in flight.
 * success stores the current time so later checks refuse, while failed clears both the key and the
 * in-flight flag so a later attempt can retry. The install event carries the package's first
 * install time from PackageManager, or 0 if it cannot be read.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

public class TagInstallRegisterEvent extends BaseCoreEvent {

   public static final String TAG = "TagInstallRegisterEvent";

   public static final String INSTALL_EVENT = "install";
   public static final String REGISTER_EVENT = "register";
   // 注册类型
   private static final int registerType = -1;

   /**
    * Process-wide in-flight flag shared by all instances. Only success and failed clear it, so
    * until one of them runs, every check returns false.
    */
   private static volatile boolean isReporting = false;

   @Override
   public boolean isReportImmediately(Context context) {
      if (isDuidEmpty(context)) {
         return false;
      }
      long lastReportTime = SharedPref.getLong(context, "REGISTER_TIME", 0);
      if (lastReportTime == 0 && !isReporting) {
         isReporting = true;
         return true;
      }
      return false;
   }

   @Override
   public void success(Context context) {
      isReporting = false;
      SharedPref.putLong(context, "REGISTER_TIME", System.currentTimeMillis());
   }

   @Override
   public void failed(Context context, String errorMsg) {
      isReporting = false;
      SharedPref.removeKey(context, "REGISTER_TIME");
   }

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         // Register is added first, then install. If building the install event throws, the
         // register event already added is still sent.
         jsonArray.add(getRegisterEvent(context));
         jsonArray.add(getInstallEvent(context));
      } catch (Throwable ignored) {
      }
      return jsonArray;
   }

   public JsonObject getInstallEvent(Context context) {
      JsonObject object = new JsonObject();
      object.addProperty("event", INSTALL_EVENT);

      long installTime = 0;
      try {
         installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
      } catch (Throwable ignored) {
      }

      BaseEvent.fillMccMnc(context, object);

      object.addProperty("install_timestamp", installTime);
      object.addProperty("timestamp", ServerTime.currentTimeMillis());
      return object;
   }

   public JsonObject getRegisterEvent(Context context) {
      JsonObject object = new JsonObject();
      object.addProperty("event", REGISTER_EVENT);
      object.addProperty("register_type", registerType);

      BaseEvent.fillMccMnc(context, object);

      object.addProperty("timestamp", ServerTime.currentTimeMillis());
      return object;
   }
}
