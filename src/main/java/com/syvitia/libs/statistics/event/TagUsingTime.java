/*
 * Builds a single "usingTime" behavior event from the duration field, in milliseconds, which
 * callers set before requesting the body, together with a server-time timestamp taken at that
 * moment.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ClientBehaviorEvent;
import com.syvitia.libs.statistics.ServerTime;

public class TagUsingTime extends ClientBehaviorEvent {
   public static final String event = "usingTime";
   /**使用应用时长（毫秒）**/
   public long duration;

   @Override
   public JsonArray getBody(Context context) {

      JsonArray jsonArray = new JsonArray();
      try {
         JsonObject usingTimeObject = new JsonObject();
         usingTimeObject.addProperty("event", event);
         // A duration the caller never set is sent as the default 0.
         usingTimeObject.addProperty("duration", duration);
         usingTimeObject.addProperty("timestamp", ServerTime.currentTimeMillis());
         jsonArray.add(usingTimeObject);
      } catch (Exception ignored) {
      }
      return jsonArray;
   }
}
