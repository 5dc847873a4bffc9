/*
 * Carries a push notification event with a batch id, message id, action and push type, all as
 * strings. getBody writes them in that order into one object named pushReceive. Any field the
 * caller did not set appears as JSON null rather than being left out.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class PushReceiveEvent extends BaseEvent {

    /**
     * 推送批次id
     */
    public String pushId;

    /**
     *推送消息id
     */
    public String noticeId;

    /**
     * 事件类型
     */
    public String action;

    /**
     * 推送类型
     */
    public String pushType;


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

            jsonObject.addProperty("event", "pushReceive");

            // push_id and notice_id are written separately, so one batch can produce several
            // notice ids under the same push_id.
            jsonObject.addProperty("push_id", pushId);

            jsonObject.addProperty("notice_id", noticeId);

            jsonObject.addProperty("action", action);

            jsonObject.addProperty("push_type", pushType);

            // The timestamp records when the event was serialized, not when the push arrived.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
