/*
 * Builds a book detail event holding a book id and a recommendation label, and serializes it as a
 * single JSON object. report10 creates an instance, turns a numeric type into the label, sets the
 * book id and passes the event to AgentHelper's logIggEvent. getBody reads the same public fields
 * later, so whatever report10 stored is what gets written.
 */
package app.report.event;

import android.content.Context;

import app.novel.analytics.AgentHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class BookDetailEvent extends BaseEvent {
    /**
     *书籍id
     */
    public long bookId;
    /**
     *推荐方式
     */
    public String recommendType;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    /**
     * Type 1 becomes "recommend" and type 2 becomes "manual_interve". Any other value, for example
     * 0, leaves recommendType null, and Gson writes that as a JSON null under recommend_type.
     */
    public static void report10(int type, long bookId) {
        BookDetailEvent bookDetailEvent = new BookDetailEvent();
        //推荐方式
        if (type == 1) {
            bookDetailEvent.recommendType = "recommend";
        } else if (type == 2) {
            bookDetailEvent.recommendType = "manual_interve";
        }
        bookDetailEvent.bookId = bookId;
        AgentHelper.getInstance().logIggEvent(bookDetailEvent);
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

            jsonObject.addProperty("event", "bookDetail");

            jsonObject.addProperty("book_id", bookId);

            jsonObject.addProperty("recommend_type", recommendType);

            // The timestamp is read when getBody runs, not when report10 built the event, so any
            // delay before serialization moves it forward.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        // If anything threw before the add, the caught exception leaves this array empty instead
        // of failing the caller.
        return jsonArray;
    }
}
