/*
 * Records an action on the interactive list for a book as one timestamped record. There is no
 * report helper, so callers set bookId and action and send the event themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 互动列表
 */
public class InteractiveLinkEvent extends BaseEvent {
    public long bookId; // 书籍ID
    public String action; // 行为

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "innteractiveLink");
            data.addProperty("book_id", bookId);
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

}
