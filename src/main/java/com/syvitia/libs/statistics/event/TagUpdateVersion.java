/*
 * Builds a single "updateVersion" behavior event holding only the event name and a server-time
 * timestamp taken when the body is built; it adds no filter or reporting rule of its own.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ClientBehaviorEvent;
import com.syvitia.libs.statistics.ServerTime;

public class TagUpdateVersion extends ClientBehaviorEvent {
   //版本更新
   public static final String event = "updateVersion";

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("event",event);
         jsonObject.addProperty("timestamp", ServerTime.currentTimeMillis());
         jsonArray.add(jsonObject);
      } catch (Exception e) {
      }
      return jsonArray;
   }
}
