/*
 * Builds a "startApp" behavior event recording how the app was launched, given as a mode string
 * such as the push, deeplink or auto constants. A null mode is sent as an empty string. filter
 * returns true only when isDuidEmpty reports false for the context.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ClientBehaviorEvent;
import com.syvitia.libs.statistics.ServerTime;

public class TagStartAppEvent extends ClientBehaviorEvent {
   public TagStartAppEvent(String mode) {
      this.mode = mode;
   }

   private final String mode;
   /**push启动应用**/
   public static final String EVENT_PUSH = "push";
   /**deeplink启动应用**/
   public static final String EVENT_DEEPLINK = "deeplink";
   /**自动启动应用**/
   public static final String EVENT_AUTO = "auto";
   //启动应用
   public static final String EVENT = "startApp";

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("event",EVENT);
         jsonObject.addProperty("mode", mode == null ? "": mode);
         // The timestamp is taken when the body is built, not when the event object is created.
         jsonObject.addProperty("timestamp", ServerTime.currentTimeMillis());
         jsonArray.add(jsonObject);
      } catch (Exception e) {
      }
      return jsonArray;
   }

   @Override
   public boolean filter(Context context) {
      return !isDuidEmpty(context);
   }
}
