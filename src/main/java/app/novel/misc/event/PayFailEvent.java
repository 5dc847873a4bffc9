/*
 * Statistics event for a failed acknowledge or consume call. It is reported under pay_ack_fail
 * with the billing response code and the order identifiers. The body is one JSON object in an
 * array, and its timestamp is taken when the body is built.
 */
package app.novel.misc.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/** Acknowledging or consuming a purchase with Google Play failed with a billing response code. */
public class PayFailEvent extends BaseEvent {
    public final String user_id;
    public final int error;
    public final String order_id;
    public final String purchase_token;

    public PayFailEvent(String user_id, int error, String order_id, String purchase_token) {
        this.user_id = user_id;
        this.error = error;
        this.order_id = order_id;
        this.purchase_token = purchase_token;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // Always true, whatever the context.
        return true;
    }

    /**
     * Both send results are ignored, so a failed send is not retried here.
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
        jsonObject.addProperty("event", "pay_ack_fail");
            jsonObject.addProperty("user_id", user_id);
            // error is added as an int, so it stays a JSON number, for example 5 rather than "5".
            jsonObject.addProperty("error", error);
            jsonObject.addProperty("order_id", order_id);
            jsonObject.addProperty("purchase_token", purchase_token);
        // Taken at body-building time; JsonObject keeps insertion order, so event is always the
        // first key and timestamp the last.
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonArray.add(jsonObject);
        return jsonArray;
    }
}
