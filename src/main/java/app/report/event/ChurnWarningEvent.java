/*
 * Reports a churn warning with its type, the retention strategy id and a book id as one
 * timestamped churnWarning record. report fills these fields and sends the event through
 * AgentHelper.getInstance().logIggEvent.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 流失预警
 */
public class ChurnWarningEvent extends BaseEvent {

    public String type; // 流失预警类型
    public String retainId; // 流失预警时的策略ID
    public long bookId;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "churnWarning");
            data.addProperty("type", type);
            data.addProperty("retain_id", retainId);
            data.addProperty("book_id", bookId);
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


    /**
     * @param type 预警类型
     * @param retainId 预警策略ID
     * @param bookId 作品ID
     */
    public static void report(String type, String retainId, long bookId) {
        ChurnWarningEvent event = new ChurnWarningEvent();
        event.type = type;
        event.retainId = retainId;
        event.bookId = bookId;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
