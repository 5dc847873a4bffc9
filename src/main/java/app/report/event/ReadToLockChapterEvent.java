/*
 * Records that reading reached a locked chapter, as a book id and chapter id. getBody writes them
 * with a timestamp into one object named readToLockChapter. A chapter id left null becomes JSON
 * null, and an unset book id becomes 0.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class ReadToLockChapterEvent extends BaseEvent {
    /**
     *书籍id
     */
    public long bookId;

    /**
     * 章节id
     */
    public String chapterId;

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

            jsonObject.addProperty("event", "readToLockChapter");

            // The book id is numeric while the chapter id stays a string, matching the field
            // types.
            jsonObject.addProperty("book_id", bookId);

            jsonObject.addProperty("chapter_id", chapterId);

            // The timestamp is taken at serialization time.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
