/*
 * Records that a book was shown or clicked at a given path, optionally with the book it was
 * recommended from and the kind of recommendation. reportShow and reportClick differ only in the
 * action string. Both map the integer recommend type to a label and hand the event to
 * AgentHelper.getInstance().logIggEvent, and getBody then serializes it with a timestamp.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 书籍曝光
 */
public class BookExposureEvent extends BaseEvent {

    public long bookId;
    public String action;
    public String path;
    /**
     * Stays 0 when the caller passes a negative source id, so a negative argument and 0 both
     * serialize as 0.
     */
    public long fromBookId;
    /**
     * Null unless the recommend type is 1, 2 or 99, in which case Gson writes recommend_type as
     * JSON null.
     */
    public String recommendType;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "bookExposure");
            data.addProperty("book_id", bookId);
            data.addProperty("action", action);
            data.addProperty("path", path);
            data.addProperty("from_book_id", fromBookId);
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

    /**
     * @param bookId        书籍ID
     * @param path          位置地址
     * @param fromBookId    来源书籍ID，小于0时不设置
     * @param recommendType 推荐类型：1 recommend，2 manual_interve，99 read_history
     */
    public static void reportShow(long bookId, String path, long fromBookId, int recommendType) {
        BookExposureEvent event = new BookExposureEvent();
        event.bookId = bookId;
        event.action = "show";
        event.path = path;
        // Negative ids are skipped. An id of 0 is copied but gives the same value as the default.
        if (fromBookId >= 0) {
            event.fromBookId = fromBookId;
        }

        // Trace: reportShow(12, "home", -1, 3) leaves fromBookId at 0 and recommendType null,
        // because 3 matches none of the branches.
        if (recommendType == 1) {
            event.recommendType = "recommend";
        } else if (recommendType == 2) {
            event.recommendType = "manual_interve";
        } else if (recommendType == 99) {
            event.recommendType = "read_history";
        }
        AgentHelper.getInstance().logIggEvent(event);
    }

    /**
     * @param bookId        书籍ID
     * @param path          位置地址
     * @param fromBookId    来源书籍ID，小于0时不设置
     * @param recommendType 推荐类型：1 recommend，2 manual_interve，99 read_history
     */
    public static void reportClick(long bookId, String path, long fromBookId, int recommendType) {
        BookExposureEvent event = new BookExposureEvent();
        event.bookId = bookId;
        event.action = "click";
        event.path = path;
        if (fromBookId >= 0) {
            event.fromBookId = fromBookId;
        }

        // Same mapping as in reportShow, so any change to the labels has to be made in both
        // methods.
        if (recommendType == 1) {
            event.recommendType = "recommend";
        } else if (recommendType == 2) {
            event.recommendType = "manual_interve";
        } else if (recommendType == 99) {
            event.recommendType = "read_history";
        }
        AgentHelper.getInstance().logIggEvent(event);
    }

}
