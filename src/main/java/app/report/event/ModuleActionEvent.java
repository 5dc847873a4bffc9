/*
 * Holds one module interaction (type, id, title, category, path, action, position, tab name and
 * book id) in public fields that callers set directly. getBody copies them into one JSON object
 * named moduleAction inside a one-element array. Unset string fields go out as JSON null and unset
 * numbers as 0. The position is the one value changed on the way out.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class ModuleActionEvent extends BaseEvent {
    /**
     * 模块类型
     */
    public String moduleType;

    /**
     * 模块id
     */
    public String moduleId;

    /**
     * 标题
     */
    public String title;

    /**
     * 分类
     */
    public String category;

    /**
     * 路径
     */
    public String path;

    /**
     * 事件类型
     */
    public String action;

    /**
     * 序号
     */
    public int num;

    /**
     * tab名
     */
    public String tabName;

    /**
     * 书id
     */
    public long bookId;

    /**
     * Returns true no matter which context is passed, so the answer never depends on device or app
     * state.
     */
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
        // A new array is built on every call, so calling getBody twice yields two separate objects
        // with different timestamps.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("event", "moduleAction");

            jsonObject.addProperty("module_type", moduleType);

            jsonObject.addProperty("module_id", moduleId);

            jsonObject.addProperty("title", title);

            jsonObject.addProperty("category", category);

            jsonObject.addProperty("path", this.path);

            jsonObject.addProperty("action", action);

            // The book id is a long and is sent as 0 when unset. The num written just below is
            // shifted: a stored num of 2 goes out as 3, while the field itself keeps 2, so
            // repeated calls never add up.
            jsonObject.addProperty("book_id", bookId);

            //上报时序号加1
            jsonObject.addProperty("num", num + 1);

            jsonObject.addProperty("tab_name", tabName);

            // The timestamp is taken at serialization time, not when the fields were filled in.
            jsonObject.addProperty("timestamp", System.currentTimeMillis());

            jsonArray.add(jsonObject);

        } catch (Exception e) {

        }
        return jsonArray;
    }
}
