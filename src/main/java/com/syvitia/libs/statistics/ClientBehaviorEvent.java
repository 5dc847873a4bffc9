/*
 * Base for client behaviour events that are never sent on their own: isReportImmediately is false,
 * so BaseEvent.report returns false and sends nothing. retry, retryDelay, success, failed and
 * local logging are empty or return fixed values, and the final overrides stop subclasses from
 * changing this. Subclasses supply the body and receive onCached after EventController stores the
 * event.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;

/**
 * 客户端自身行为，不需要重试
 */
public abstract class ClientBehaviorEvent extends BaseEvent {

    public boolean filter(Context context) {
        return true;
    }

    /**
     * 框架封装的，不支持修改
     */
    @Override
    final public boolean isReportImmediately(Context context) {
        return false;
    }

    /**
     * 不支持重试
     */
    @Override
    final public boolean autoRetry() {
        return false;
    }

    /**
     * 缓存回调
     */
    public void onCached(final Context context, boolean addSucc) {
    }

    /**
     * success
     */
    @Override
    final public void success(Context context) {
    }

    /**
     * fail
     */
    @Override
    final public void failed(Context context, String failMsg) {
    }

    @Override
    final public void localCoreLog(String errorType, JsonArray mBody, Context context) {

    }

    /**
     * 不需要重试
     *
     * @param isNetworkOff 网络状态
     */
    @Override
    final public void retry(final Context context, boolean isNetworkOff) {
    }

    /**
     * 不需要重试
     *
     * @param times retry count
     * @return -1 不需要延迟
     */
    @Override
    final public int retryDelay(final int times) {
        return -1;
    }


    @Override
    final public long delayTime() {
        return super.delayTime();
    }

    /**
     * fail处理函数。
     *
     * @param context      Context
     * @param msg          错误信息
     * @param isNetworkOff 网络的状态，false：网络正常， true：网络off
     */
    @Override
    final public void handleFail(Context context, String msg, boolean isNetworkOff) {
        // With autoRetry false, the parent only calls the empty localCoreLog and failed here, so a
        // failure has no effect.
        super.handleFail(context, msg, isNetworkOff);
    }

    @Override
    final public boolean isDuidEmpty(Context context) {
        return super.isDuidEmpty(context);
    }

    @Override
    final public String getUrl(Context context) {
        return super.getUrl(context);
    }
}
