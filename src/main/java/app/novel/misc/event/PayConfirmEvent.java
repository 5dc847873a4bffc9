/*
 * Statistics event recording the pay center's answer to a purchase acknowledgement. It is sent as
 * a one-element JSON array tagged pay_confirm. The four strings are fixed at construction and
 * copied into the body under the same names. A timestamp is taken when the body is built.
 */
package app.novel.misc.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/** The pay center answered the purchase ack with its order id. */
public class PayConfirmEvent extends BaseEvent {
    public final String user_id;
    public final String pc_order_id;
    public final String purchase_token;
    public final String order_id;

    public PayConfirmEvent(String user_id, String pc_order_id, String purchase_token, String order_id) {
        this.user_id = user_id;
        this.pc_order_id = pc_order_id;
        this.purchase_token = purchase_token;
        this.order_id = order_id;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // Always true, for any context, so the event is always marked for immediate reporting.
        return true;
    }

    /**
     * No follow-up after a send succeeds or fails; the event keeps no retry state.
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
        jsonObject.addProperty("event", "pay_confirm");
            // addProperty with a null string stores JsonNull rather than throwing, so a missing id
            // never stops the body from being built.
            jsonObject.addProperty("user_id", user_id);
            jsonObject.addProperty("pc_order_id", pc_order_id);
            jsonObject.addProperty("purchase_token", purchase_token);
            jsonObject.addProperty("order_id", order_id);
        // Milliseconds since the epoch, read when getBody runs, not when the event was created;
        // building the body twice gives two different times.
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonArray.add(jsonObject);
        return jsonArray;
    }
}
