/*
 * Statistics event for a failure reported by the pay SDK. It is sent under pay_fail with a state
 * code, a detail code and a message. The fields are fixed at construction, and the body is built
 * fresh on each getBody call.
 */
package app.novel.misc.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/** The pay SDK reported a failure: state code, detail code and message. */
public class PayFailedEvent extends BaseEvent {
    public final String user_id;
    public final int code;
    public final int type;
    public final String msg;

    public PayFailedEvent(String user_id, int code, int type, String msg) {
        this.user_id = user_id;
        this.code = code;
        this.type = type;
        this.msg = msg;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // Always true, for any context.
        return true;
    }

    /**
     * Send results are not acted on, here or in failed.
     */
    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String message) {
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "pay_fail");
            jsonObject.addProperty("user_id", user_id);
            // code and type go in as JSON numbers, while msg stays a string and may be JsonNull.
            jsonObject.addProperty("code", code);
            jsonObject.addProperty("type", type);
            jsonObject.addProperty("msg", msg);
        // Read when the body is built, so it records the time of reporting, not the time of the
        // failure.
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonArray.add(jsonObject);
        return jsonArray;
    }
}
