/*
 * Describes an order page event with a book id, chapter id, page path and order id. The caller
 * sets these fields and getBody writes them into a single object named orderPage. A book id that
 * is never set goes out as 0, and a missing string goes out as JSON null.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class OrderPageEvent extends BaseEvent {

    /**
     * 书籍id
     */
    public long bookId;

    /**
     * 章节id
     */
    public String chapterId;

    /**
     * 页面路径
     */
    public String pagePath;


    /**
     *订单号
     */
    public String orderId;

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

            jsonObject.addProperty("event", "orderPage");

            // The book id is a long while chapter_id and order_id are strings, so their JSON types
            // differ.
            jsonObject.addProperty("book_id", bookId);

            jsonObject.addProperty("chapter_id", chapterId);

            jsonObject.addProperty("page_path", pagePath);

            jsonObject.addProperty("order_id", orderId);



            // The timestamp is taken at serialization, after all fields have been copied.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
