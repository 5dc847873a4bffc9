/*
 * Records a click in search results, as the keyword and the clicked book id. getBody writes both
 * with a timestamp into one object named searchClick. A null keyword becomes JSON null, and an
 * unset book id becomes 0.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class SearchClickEvent extends BaseEvent {
    /**
     *点击的关键词
     */
    public String keyword;
    /**
     *点击书籍id
     */
    public long bookId;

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

            jsonObject.addProperty("event", "searchClick");

            // The keyword is sent as stored, with no trimming or case change.
            jsonObject.addProperty("keyword", keyword);

            jsonObject.addProperty("book_id", bookId);

            // The timestamp is taken at serialization, after both fields have been written.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
