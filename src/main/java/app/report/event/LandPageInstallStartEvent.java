/*
 * Records that the install prompt appeared on a landing page, identified by pageId, as one
 * timestamped landPageInstallStart record.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 落地页安装弹窗出现
 */
public class LandPageInstallStartEvent extends BaseEvent {

    public int pageId; // 落地页id

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "landPageInstallStart");
            data.addProperty("page_id", pageId);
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
