/*
 * Records a page timeout event holding a page name and a duration. report11 fills both fields at
 * once and passes the event to AgentHelper's logIggEvent. getBody then writes them with a
 * timestamp into one object named pageTimeout. Building the event through report11 avoids leaving
 * a field unset.
 */
package app.report.event;

import android.content.Context;

import app.novel.analytics.AgentHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class PageTimeoutEvent extends BaseEvent {
    /**
     *页面名
     */
    public String page;
    /**
     *超时时长
     */
    public long duration;

    /**
     * Both values are stored exactly as given. A null page is not rejected here; getBody would
     * write it as JSON null.
     */
    public static void report11(String page, long duration) {
        PageTimeoutEvent pageTimeoutEvent = new PageTimeoutEvent();
        pageTimeoutEvent.page = page;
        pageTimeoutEvent.duration = duration;
        AgentHelper.getInstance().logIggEvent(pageTimeoutEvent);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {

    }

    @Override
    public void failed(Context context, String message) {

    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("event", "pageTimeout");

            jsonObject.addProperty("page", page);

            // The duration is written unchanged, so its unit is whatever the caller of report11
            // passed.
            jsonObject.addProperty("duration", duration);

            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
