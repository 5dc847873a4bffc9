/*
 * Describes a reading event for one chapter of a book, together with three status numbers. Callers
 * set the public fields and getBody writes them into a single object named readEvent. The status
 * values are sent as plain numbers exactly as stored.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class ReadEvent extends BaseEvent {

    /**
     * 书籍id
     */
    public long bookId;

    /**
     *章节id
     */
    public String chapterId;
    /**
     * 是否免费
     */
    public int isFree;
    /**
     *是否完结
     */
    public int isFinish;
    /**
     * 是否在书架
     */
    public long isBookshelf;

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

            jsonObject.addProperty("event", "readEvent");

            jsonObject.addProperty("book_id", bookId);

            jsonObject.addProperty("chapter_id", chapterId);

            // isFree and isFinish are ints and isBookshelf is a long, so all three go out as JSON
            // numbers, not booleans. Any that are left unset are sent as 0.
            jsonObject.addProperty("is_free", isFree);

            jsonObject.addProperty("is_finish", isFinish);

            jsonObject.addProperty("is_bookshelf", isBookshelf);

            // The timestamp comes from the moment getBody runs.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
