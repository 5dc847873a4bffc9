/*
 * Reports an action on the message channel, with the message id, type and action, as a single
 * timestamped JSON record. The static report helper sends it through AgentHelper's logIggEvent.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 消息通道统计
 */
public class AppMessageEvent extends BaseEvent {
    public long messageId; // 消息ID
    public String msgType; // 消息类型
    public String action; // 行为

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "appMessage");
            data.addProperty("mid", messageId);
            data.addProperty("msg_type", msgType);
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
     * Ids of zero or below are dropped with no record, so report(0, "push", "click") sends
     * nothing.
     */
    public static void report(long messageId, String msgType, String action) {
        if (messageId <= 0) {
            return;
        }
        AppMessageEvent event = new AppMessageEvent();
        event.messageId = messageId;
        event.msgType = msgType;
        event.action = action;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
