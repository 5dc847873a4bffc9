/*
 * Reports an app start with its mode and keeps a static started flag shared by all instances.
 * isReportImmediately sets the flag, and success or failed clears it again.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 程序启动
 */
public class StartAppEvent extends BaseEvent {
    public final String mode;

    public StartAppEvent(String mode) {
        this.mode = mode;
    }

    @Override
    public void failed(Context context, String error) {
        started = false;
    }

    /**
     * Once isReportImmediately sets this, later calls return false until success or failed resets
     * it.
     */
    public static volatile boolean started;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "startApp");
            // A null mode is sent as an empty string rather than as JSON null.
            data.addProperty("mode", mode == null ? "" : mode);
            data.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(data);
        } catch (Exception exc) {
        }
        return jsonArray;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // Also returns false while isDuidEmpty(context) is true, and in that case leaves the flag
        // as it was.
        if (!isDuidEmpty(context) && !started) {
            started = true;
            return true;
        }
        return false;
    }

    @Override
    public void success(Context context) {
        started = false;
    }

    @Override
    public long delayTime() {
        return 0l;
    }
}
