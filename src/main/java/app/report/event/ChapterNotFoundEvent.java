/*
 * Reports a chapter that could not be found, with two object ids, the chapter order, an error code
 * and extra data. It writes the same fileNotFound event name as FileNotFoundEvent and is told
 * apart by a fixed type of chapterNotFound. There is no report helper, so callers fill the fields
 * and send it themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 章节找不到
 */
public class ChapterNotFoundEvent extends BaseEvent {
    public String id1; // 错误对象id1
    public String id2; // 错误对象id2
    public int sort; // 异常时的章节顺序
    public int code; // 错误码
    public String exInfo; // 异常时携带数据

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "fileNotFound");
            data.addProperty("id1", id1);
            data.addProperty("id2", id2);
            data.addProperty("code", code);
            data.addProperty("sort", sort);
            // Fixed here, unlike FileNotFoundEvent, where the caller supplies type.
            data.addProperty("type", "chapterNotFound");
            data.addProperty("ex_info", exInfo);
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

}
