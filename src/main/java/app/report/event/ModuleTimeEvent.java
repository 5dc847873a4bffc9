/*
 * Reports how long a module was viewed, with optional activity identifiers, as one JSON object
 * named moduleTime. Callers fill the public fields and getBody serializes them. module, book_id,
 * duration and module_type are always written. The two activity ids are added only when they are
 * positive, so an unset id leaves its key out.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class ModuleTimeEvent extends BaseEvent {
    /**
     * 模块名称
     */
    public String module;

    /**
     * 模块类型
     */
    public String moduleType;

    /**
     * 活动gid，大于0时才上报
     */
    public long activeGid;

    /**
     * 活动id，大于0时才上报
     */
    public long activeId;

    /**
     * 书籍id
     */
    public long bookId;

    /**
     * 浏览时长
     */
    public long duration;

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

            jsonObject.addProperty("event", "moduleTime");

            jsonObject.addProperty("module", module);

            jsonObject.addProperty("book_id", bookId);

            // The duration is copied as the caller stored it, with no unit conversion or range
            // check.
            jsonObject.addProperty("duration", duration);

            jsonObject.addProperty("module_type", moduleType);

            // activeGid defaults to 0, so an unset gid omits active_gid instead of sending 0. A
            // negative value is omitted as well.
            if (activeGid > 0){
                jsonObject.addProperty("active_gid", activeGid);
            }

            // The same rule applies here: for example, activeId 15 writes active_id 15, while 0
            // writes nothing.
            if (activeId > 0){
                jsonObject.addProperty("active_id", activeId);
            }

            // The time is taken when getBody runs, not when the duration was measured.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());

            jsonArray.add(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray;
    }
}
