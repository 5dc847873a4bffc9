/*
 * Reports a missing client file as a timestamped fileNotFound record, with an error type, two
 * object ids and a code. report drops any call whose id1 is "0" before sending through
 * AgentHelper.getInstance().logIggEvent.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 客户端文件不存在
 */
public class FileNotFoundEvent extends BaseEvent {
    public String type; // 异常类型
    public String id1; // 错误对象的id1
    public String id2; // 错误对象的id2
    public int code; // 错误码

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "fileNotFound");
            // The caller supplies type here, while ChapterNotFoundEvent uses the same event name
            // with a fixed type.
            data.addProperty("type", type);
            data.addProperty("id1", id1);
            data.addProperty("id2", id2);
            data.addProperty("code", code);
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
     * id1 must not be null, because equals is called on it. The match is exact, so "00" or " 0"
     * are still reported, and id2 and code are not checked.
     */
    public static void report(String type, String id1, String id2, int code) {
        if (id1.equals("0")) {
            // id1为0不上报
            return;
        }
        FileNotFoundEvent event = new FileNotFoundEvent();
        event.type = type;
        event.id1 = id1;
        event.id2 = id2;
        event.code = code;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
