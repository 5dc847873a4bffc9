/*
 * Records entering the reading screen for a book and chapter in one timestamped intoReadPage
 * record, with the kind of recommendation as a free string. Callers set the fields and send the
 * event themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 进入阅读界面
 */
public class IntoReadPageEvent extends BaseEvent {

    public long bookId; // 书籍ID
    public String chapterId; // 章节ID
    /**
     * A plain string here, unlike BookExposureEvent, which maps an integer to its label before
     * storing it.
     */
    public String recommendType; // 推荐类型

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "intoReadPage");
            data.addProperty("book_id", bookId);
            data.addProperty("chapter_id", chapterId);
            data.addProperty("recommend_type", recommendType);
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
