/*
 * Records a translation score for a chapter of a book as one timestamped translationScore record.
 * Callers set bookId, chapterId and score and send the event themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 翻译评分
 */
public class TranslationScoreEvent extends BaseEvent {

    public long bookId;
    public String chapterId;
    public int score;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "translationScore");
            data.addProperty("book_id", bookId);
            data.addProperty("chapter_id", chapterId);
            data.addProperty("score", score);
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
