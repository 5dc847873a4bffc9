/*
 * Records a user's action on a vote activity, with the activity, book and user ids, as one
 * timestamped voteLink record. report fills the four fields and hands the event to
 * AgentHelper.getInstance().logIggEvent.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 投票
 */
public class VoteLinkEvent extends BaseEvent {

    public long activeId; // 活动ID
    public long bookId; // 书籍ID
    public String uid; // 用户ID
    public String action; // 用户行为

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "voteLink");
            data.addProperty("active_id", activeId);
            data.addProperty("book_id", bookId);
            data.addProperty("uid", uid);
            data.addProperty("action", action);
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
     * Nothing is validated, so zero ids or a null uid are reported unchanged.
     */
    public static void report(long activeId, long bookId, String uid, String action) {
        VoteLinkEvent event = new VoteLinkEvent();
        event.activeId = activeId;
        event.bookId = bookId;
        event.uid = uid;
        event.action = action;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
