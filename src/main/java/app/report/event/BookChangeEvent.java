/*
 * Describes a switch from one book to another, plus the chapter opened in the target book, as one
 * timestamped bookChange record. There is no report helper, so callers set the three fields and
 * send the event themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 书籍变换
 */
public class BookChangeEvent extends BaseEvent {

    public long sourceBookId;
    public long targetBookId;
    public String targetChapterId;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "bookChange");
            data.addProperty("source_book", sourceBookId);
            data.addProperty("target_book", targetBookId);
            data.addProperty("target_chapter_id", targetChapterId);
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
