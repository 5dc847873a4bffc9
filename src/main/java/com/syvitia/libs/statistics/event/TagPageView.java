/*
 * Builds a single "pageView" behavior event from the public page and duration fields, which
 * callers set before the body is requested, plus a server-time timestamp taken when the body is
 * built.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ClientBehaviorEvent;
import com.syvitia.libs.statistics.ServerTime;

public class TagPageView extends ClientBehaviorEvent {
   public static final String TAG = "TagUsingTime";
   public static final String EVENT = "pageView";
   /**页面**/
   public String page;
   /**停留时间（毫秒）**/
   public long duration ;

   @Override
   public JsonArray getBody(Context context) {
      JsonArray jsonArray = new JsonArray();
      try {
         JsonObject pageViewObject = new JsonObject();
         pageViewObject.addProperty("event", EVENT);
         // Gson's addProperty writes a null page as a JSON null rather than omitting the key.
         pageViewObject.addProperty("page", page);
         pageViewObject.addProperty("duration", duration);
         pageViewObject.addProperty("timestamp", ServerTime.currentTimeMillis());
         jsonArray.add(pageViewObject);
      } catch (Exception ignored) {
      }
      return jsonArray;
   }
}
