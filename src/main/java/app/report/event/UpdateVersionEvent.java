/*
 * Records a version update that carries no data of its own. The record holds only the event name
 * and a timestamp.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 版本更新
 */
public class UpdateVersionEvent extends BaseEvent {
    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "updateVersion");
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
