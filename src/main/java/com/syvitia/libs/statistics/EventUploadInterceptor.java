package com.syvitia.libs.statistics;

import com.google.gson.JsonArray;

/**
 * Hook for blocking an event or rewriting its body before upload.
 */
public interface EventUploadInterceptor {
    /**
     * 是否拦截该事件
     *
     * @param be event
     * @return true 拦截
     */
    boolean interrupt(BaseEvent be);

    /**
     * 自定义事件上传的过滤器
     * @param be   event
     * @param body 事件内容
     * @return 空则取消上传
     */
    JsonArray filterEvents(BaseEvent be, JsonArray body);
}
