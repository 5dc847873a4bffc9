/*
 * Watches HTTP log lines to spot failing calls to serverUrl and reports each as a TagHttpError
 * event. log keeps one CacheInfo per logging thread, opened by a "--> POST" or "--> GET" line
 * whose URL starts with serverUrl, updated by the "<-- status" line and closed by "<-- END" or
 * "<-- HTTP FAILED", so the lines of one request must arrive on the same thread and in that order.
 * The remaining public methods pass straight through to TagHttpErrorHelper.
 */
package com.syvitia.libs.base.http;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.event.TagHttpError;
import com.syvitia.libs.statistics.event.TagHttpErrorHelper;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestLogger {

    private static final String PREFIX_POST = "--> POST ";
    private static final String PREFIX_GET = "--> GET ";
    private static final String PREFIX_RESP_MARK = "<-- ";
    private static final String PREFIX_HTTP_FAILED = PREFIX_RESP_MARK + "HTTP FAILED: ";

    /**
     * Keyed by thread id; a concurrent map because different threads log at the same time.
     */
    private final Map<Long, CacheInfo> logMap = new ConcurrentHashMap<>();
    private final String serverUrl;
    private final TagHttpErrorHelper errorHelper = new TagHttpErrorHelper();

    public RestLogger(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void log(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            long id = Thread.currentThread().getId();
            CacheInfo url = logMap.get(id);

            //请求开始
            if (url == null) {
                // Only a thread with no open entry can start one, so another request line before
                // the first closes is ignored.
                boolean isPost = msg.startsWith(PREFIX_POST);
                if (isPost || msg.startsWith(PREFIX_GET)) {
                    int prefixLength = (isPost ? PREFIX_POST : PREFIX_GET).length();
                    String tmpUrl = subStringEndSpace(msg, prefixLength);
                    //只记录平台接口
                    if (tmpUrl.startsWith(serverUrl)) {
                        url = new CacheInfo();
                        url.serverApi = tmpUrl.trim();
                        logMap.put(id, url);
                    }
                }
            }

            //非平台日志
            if (url == null) {
                // Lines from threads without an entry, and requests outside serverUrl, end here.
                return;
            }

            // Requires text after the mark; header and body lines in between do not start with it
            // and are skipped.
            if (msg.length() > PREFIX_RESP_MARK.length()
                    && msg.startsWith(PREFIX_RESP_MARK)) {
                boolean failed = msg.startsWith(PREFIX_HTTP_FAILED);
                if (failed || msg.startsWith("<-- END")) {
                    // Removed before reporting, so the thread is free to track its next request.
                    logMap.remove(id);

                    TagHttpError event = new TagHttpError(this);
                    //httpFailed，解析异常类型
                    if (failed) {
                        //解析异常类型
                        String errCode = subStringEndChar(msg, ':', PREFIX_HTTP_FAILED.length());
                        if (!TextUtils.isEmpty(errCode)) {
                            event.serverApi = url.serverApi;
                            event.exceptionType = errCode.trim();
                        }
                    } else if (url.errCode != 0) {
                        //HTTP错误
                        event.serverApi = url.serverApi;
                        event.exceptionType = String.valueOf(url.errCode);
                    }

                    event.requestBody = event.exceptionType + ": " + event.serverApi;

                    IGGAgent.getIGGAgent().onEvent(event);
                } else {
                    try {
                        String errCode = subStringEndSpace(msg, PREFIX_RESP_MARK.length());
                        if (!TextUtils.isEmpty(errCode)) {
                            // "<-- 503 Service Unavailable ..." yields 503, which is kept and
                            // reported as "503" on the END line; a 204 or 302 drops the entry
                            // instead.
                            int code = Integer.parseInt(errCode);

                            if (code >= HttpURLConnection.HTTP_OK
                                    && code < HttpURLConnection.HTTP_BAD_REQUEST) {
                                //非错误，删除
                                logMap.remove(id);
                                return;
                            }

                            url.errCode = code;
                        }
                    } catch (Exception e) {
                        //删除
                        logMap.remove(id);
                        // A non-numeric status text makes parseInt throw, and the request is
                        // dropped without an event.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed here and not rethrown to the caller of log.
            e.printStackTrace();
        }
    }

    public void addApiException(String errCode, String serverApi, long time) {
        errorHelper.addApiException(errCode, serverApi, time);
    }

    public void cacheEvent(long eventId, JsonArray requestBody) {
        errorHelper.cacheEvent(eventId, requestBody);
    }

    public void removeEvents(List<Long> eventIds) {
        errorHelper.removeEvent(eventIds);
    }

    public boolean isApiExceptionValid(String errCode, String requestUrl, long firstErrorTime) {
        return this.errorHelper.isApiExceptionValid(errCode, requestUrl, firstErrorTime);
    }

    public boolean isExistEvent(long tagId) {
        return this.errorHelper.isExistEvent(tagId);
    }

    public List<Long> fillCachedEvents(JsonArray jsonArray) {
        try {
            return errorHelper.fillCachedEvents(jsonArray);
        } catch (Throwable throwable) {
            //Do nothing
        }
        // Any Throwable from the helper is dropped and reported to the caller as null.
        return null;
    }

    private static String subStringEndSpace(String server, int prefix) {
        return subStringEndChar(server, ' ', prefix);
    }

    /**
     * Returns from prefix up to the first c at or after prefix, or to the end when there is none;
     * a prefix beyond the string's length throws.
     */
    private static String subStringEndChar(String server, char c, int prefix) {
        int tmp = server.indexOf(c, prefix);
        if (tmp == -1) {
            return server.substring(prefix);
        } else {
            return server.substring(prefix, tmp);
        }
    }

    public static class CacheInfo {
        //请求接口
        public String serverApi;
        //错误码
        public int errCode;

        /**
         * Private, so only RestLogger creates entries.
         */
        private CacheInfo() {
        }

    }

}
