/*
 * Reports a client-side exception with its type, module, code, message and stack trace, plus the
 * app version read at serialization time. report copies the five strings into a new event and
 * hands it to AgentHelper.getInstance().logIggEvent. getBody needs the Context to look up the
 * version.
 */
package app.report.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;
import app.util3.AppUtils;

/**
 客户端异常
 */
public class ClientExceptionEvent extends BaseEvent {

    public String type; // 异常类型
    public String module; // 异常模块
    public String code; // 异常代码
    public String message; // 异常信息
    /**
     * Stored whole and put into stack_trace without trimming, so its full length goes into the
     * record.
     */
    public String stackTrace; // 异常的堆栈信息

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "clientException");
            data.addProperty("type", type);
            data.addProperty("module", module);
            data.addProperty("code", code);
            data.addProperty("message", message);
            data.addProperty("stack_trace", stackTrace);
            data.addProperty("timestamp", System.currentTimeMillis());
            // Read from the Context passed to getBody rather than captured in report, so it gives
            // the version that is running when the body is built.
            data.addProperty("app_version", AppUtils.getVersionCode(context)); // 异常发生客户端版本， versionCode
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

    public static void report(String type, String module, String code, String message, String stackTrace) {
        ClientExceptionEvent event = new ClientExceptionEvent();
        event.type = type;
        event.module = module;
        event.code = code;
        event.message = message;
        event.stackTrace = stackTrace;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
