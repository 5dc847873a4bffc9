/*
 * Carries a behavior id, its origin and an optional sub-behavior id into a timestamped
 * clientBehavior record. Unlike most event classes here it has no static report helper. Callers
 * construct it with one of the two constructors and pass it on themselves.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.util3.tools.JsonUtils;

// 行为ID上报
public class BehaviorEvent extends BaseEvent {
    public String behaviorId;
    public String behaviorFrom;
    public String subBehaviorId;

    /**
     * Leaves subBehaviorId null, which Gson writes as JSON null under sub_behavior_id.
     */
    public BehaviorEvent(String behaviorId, String behaviorFrom) {
        this.behaviorId = behaviorId;
        this.behaviorFrom = behaviorFrom;
    }

    public BehaviorEvent(String behaviorId, String behaviorFrom, String subBehaviorId) {
        this.behaviorId = behaviorId;
        this.behaviorFrom = behaviorFrom;
        this.subBehaviorId = subBehaviorId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "clientBehavior");
            data.addProperty("behavior_from", behaviorFrom);
            data.addProperty("timestamp", System.currentTimeMillis());
            data.addProperty("behavior_id", behaviorId);
            data.addProperty("sub_behavior_id", subBehaviorId);
            jsonArray.add(data);
            JsonUtils.gson.toJson(jsonArray);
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
