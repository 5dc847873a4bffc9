/*
 * Builds and sends an error-alert analytics record. Callers fill the public fields, directly or
 * through report, and pass the event to AgentHelper.getInstance().logIggEvent. getBody later turns
 * the fields into one JSON object inside an array and stamps the time when it runs, not when the
 * event was created.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 出现异常提醒
 */
public class AlertingAppErrorEvent extends BaseEvent {
    public int code;
    public String itemId; // 异常时的条目ID
    public String taskId; // 异常时的任务号
    public String chapterId; // 异常时的章节ID
    public int sort; // 异常时的章节顺序
    public long bookId; // 异常时的书籍ID
    public String bookName; // 异常时的书籍名称
    public String errorType; // 异常类型

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "alertingAppError");
            data.addProperty("errorType", errorType);
            data.addProperty("code", code);
            data.addProperty("book_id", bookId);
            data.addProperty("book_name", bookName);
            data.addProperty("chapter_id", chapterId);
            data.addProperty("sort", sort);
            data.addProperty("item_id", itemId);
            data.addProperty("task_id", taskId);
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
     * Fills only errorType, code and itemId. The task, chapter, sort and book fields stay at 0 or
     * null unless they are set on an instance directly.
     */
    public static void report(String errorType, int code, String itemId) {
        AlertingAppErrorEvent event = new AlertingAppErrorEvent();
        event.errorType = errorType;
        event.code = code;
        event.itemId = itemId;
        AgentHelper.getInstance().logIggEvent(event);
    }
}
