/*
 * Reports an action on a rewarded video ad, together with the page it happened on. report fills
 * both strings and passes the event to AgentHelper.getInstance().logIggEvent, and getBody turns
 * them into one timestamped excitationVideo record.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 激励视频广告
 */
public class ExcitationVideoEvent extends BaseEvent {
    public String page; // 页面名称
    public String action;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "excitationVideo");
            data.addProperty("page", page);
            data.addProperty("action", action);
            data.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(data);
        } catch (Exception exc) {
        }
        return jsonArray;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void failed(Context context, String error) {

    }

    @Override
    public void success(Context context) {

    }

    /**
     * Builds a new event on every call; nothing is cached or reused.
     */
    public static void report(String page, String action) {
        ExcitationVideoEvent event = new ExcitationVideoEvent();
        event.page = page;
        event.action = action;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
