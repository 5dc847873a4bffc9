/*
 * Sends one batch of cached events taken from a ReportEventGroup. It reports immediately and never
 * retries by itself. Both outcomes go to EventController.updateEventCache, which deletes sent
 * events, releases the upload flag and decides on any follow-up upload.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.bean.ReportEventGroup;

/**
 * 聚合事件，批量上报缓存的事件
 */
public final class GroupEvent extends BaseEvent {
    public static final String TAG = "ClickEvent";

    private ReportEventGroup data;

    public void setData(ReportEventGroup data) {
        this.data = data;
    }

    /**
     * 不自动重试
     */
    @Override
    public boolean autoRetry() {
        return false;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        return data != null ? data.getReportJsonArray() : null;
    }

    @Override
    public void success(Context context) {
        EventController.getInstance().updateEventCache(context, data, true);
    }

    @Override
    public void failed(Context context, String failMsg) {
        EventController.getInstance().updateEventCache(context, data, false);
        // Cleared only after the controller has received the group.
        data = null;
    }

    /**
     * fail处理函数。注意：与父类有些不同！
     * 不进行重试，
     * 需要回调至EventController，
     * 以便于其进行状态管理。
     *
     * @param context      Context
     * @param msg          错误信息
     * @param isNetworkOff 网络的状态，false：网络正常， true：网络off
     */
    @Override
    public void handleFail(Context context, String msg, boolean isNetworkOff) {
        // Skips BaseEvent's retry step, leaving repeated attempts to EventController.
        localCoreLog(isNetworkOff ? "notNet" : "fail", mBody, context);
        failed(context, msg);
    }

}
