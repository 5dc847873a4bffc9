/*
 * Queues analytics events in a local cache and uploads them in batches. Every cache access and
 * upload decision runs on the single-threaded LOG_EXECUTOR, so EventUploadManager and
 * failRetryCount are touched from that thread. An upload wraps the cached group in a GroupEvent.
 * Its success or failure calls updateEventCache, which deletes sent events, releases the
 * isReporting flag and schedules the next batch or a limited retry. init prepares the cache and
 * uploads whatever it holds; report and reportJsonElement add events and upload once the cache
 * reports it is ready.
 */
package com.syvitia.libs.statistics;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.statistics.bean.ReportEventGroup;
import com.syvitia.libs.statistics.db.EventUploadManager;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventController {
    private static final EventController eventControl = new EventController();
    public static final String REPORT_TAG = "ReportTag";
    public static final String NET_CED_TAG = "NetCedTAG";
    private static final String TAG = "EventControler";
    /**
     * Failed uploads are retried at most three times in a row. Adding an event or flushing resets
     * the count.
     */
    private static final int MAX_FAIL_RETRY_COUNT = 3;
    private final ScheduledExecutorService LOG_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private final EventUploadManager eventUploadManager = new EventUploadManager();

    private EventController() {
    }

    public static EventController getInstance() {
        return eventControl;
    }

    /**
     * Cancels a pending run without interrupting one already executing, then schedules the new one
     * and returns its future.
     */
    private Future<?> delayOneTask(Runnable runnable, long delay, Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(false);
        }
        return LOG_EXECUTOR.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    private Future<?> sfReport;
    private static boolean sIsInit = false;

    private void delayReport(final Context context, int delay, int forceSize) {
        // A negative forceSize always replaces the pending upload. A non-negative one schedules
        // only when nothing is pending, so repeated reportNow calls do not push a waiting upload
        // back.
        if (sfReport == null || sfReport.isDone() || forceSize <= -1) {
            sfReport = delayOneTask(() -> {
                uploadEventsWithNet(context, forceSize);
                // Cleared on the executor thread after the run, so flushEvent sees that no upload
                // is pending.
                sfReport = null;
            }, delay, sfReport);
        }
    }

    private int failRetryCount = 0;//需在子线程操作
    private final AtomicBoolean isReporting = new AtomicBoolean(false);

    /**
     * Any negative forceSize means no minimum batch size. A value of 0 or more skips the upload
     * while the cache holds fewer events; for example, forceSize 3 with 2 cached events returns
     * false.
     */
    private boolean uploadEventsWithNet(Context context, int forceSize) {
        //需在子线程操作
        if (!OkHttpUtility.isAvailableNetwork(context)) {
            return false;
        }
        try {
            // Only one upload runs at a time. The flag stays set after event.report and is
            // released in updateEventCache or on the early returns below.
            if (isReporting.compareAndSet(false, true)) {
                ReportEventGroup data = eventUploadManager.getReportEvents();
                if (data == null || (forceSize > -1 && data.size() < forceSize)) {
                    isReporting.set(false);
                    return false;
                }
                if (ReportEventGroup.isEmpty(data)) {
                    isReporting.set(false);
                    return false;
                }
                // The GroupEvent reports immediately with no delay, so the POST is started from
                // this executor thread.
                GroupEvent event = new GroupEvent();
                event.setVersionCode(data.getVersionCode());
                event.setData(data);
                event.report(context);
                return true;
            }
        } catch (Throwable t) {
            // On an exception the flag is released so later uploads are not blocked.
            isReporting.set(false);
            return true;
        }
        return false;
    }

    public void addEvent(JsonElement event) {
        if (event != null) {
            LOG_EXECUTOR.submit(() -> {
                eventUploadManager.addEvent(event);
            });
        }
    }

    public void flushEvent(Context context) {
        LOG_EXECUTOR.execute(() -> {
            failRetryCount = 0;
            // Flushes only when no upload is scheduled or in flight.
            if (sfReport == null && !isReporting.get()) {
                uploadEventsWithNet(context, -3);
            }
        });
    }

    /**
     * 初始化数据库缓存，并上报已缓存的事件
     */
    public void init(Context context) {
        // Guarded by a static flag so the cache is set up once per process.
        if (sIsInit) {
            Log.e(TAG, "EventControler has init: ");
            return;
        }
        sIsInit = true;
        LOG_EXECUTOR.submit(() -> {
            eventUploadManager.init(context);
            uploadEventsWithNet(context, -10);
        });
    }

    public void report(Context context, String eventName) {
        // The default batch threshold is Config's once-report max count, which is 5 unless
        // changed.
        report(context, eventName, Config.INSTANCE.getOnceReportMaxCount());
    }


    public void report(Context context, String eventName, int forceSize) {
        report(context, eventName, null, forceSize);
    }

    /**
     * 生成客户端行为事件，加入缓存并按需上报
     */
    public void report(Context context, String eventName, JsonObject extra,
                       int forceSize) {
        LOG_EXECUTOR.submit(() -> {
            JsonObject event = IGGLibUtils.genClientBehaviorEvent(eventName, extra);
            if (event != null) {
                //需在子线程操作
                reportJsonElementTask(context, event, forceSize, null);
            }
        });
    }

    public void reportJsonElement(Context context, JsonElement event, int forceSize, ClientBehaviorEvent ev) {
        if (event == null) return;
        LOG_EXECUTOR.submit(() -> {
            reportJsonElementTask(context, event, forceSize, ev);
        });
    }

    private void reportJsonElementTask(Context context, JsonElement event, int forceSize, ClientBehaviorEvent ev) {
        // Runs on LOG_EXECUTOR. A new event resets the failure retry budget. onCached receives
        // whether the add succeeded, and exceptions it throws are ignored so they cannot stop the
        // upload check.
        eventUploadManager.removingSendingEvent();
        failRetryCount = 0;
        boolean result = eventUploadManager.addEvent(event);
        if (ev != null) {
            try {
                ev.onCached(context, result);
            } catch (Throwable t) {
            }
        }
        Context appCtx = (context == null ? null : context.getApplicationContext());
        // forceSize is only checked by isReadySend. Once the cache is ready, the upload itself
        // runs with no minimum size.
        if (eventUploadManager.isReadySend(forceSize)) {
            uploadEventsWithNet(appCtx, -2);
        }
    }

    public void reportNow(Context context, int delay) {
        // A negative delay means the default of 8 seconds. The upload then needs at least 3 cached
        // events.
        delay = delay < 0 ? 8 * 1000 : delay;
        delayReport(context, delay, 3);
    }

    /**
     * 缓存数据回调
     *
     * @param context Context
     * @param data    ReportEventGroup
     * @param succ    true:发送成功 false:发送失败
     */
    public void updateEventCache(Context context, ReportEventGroup data, boolean succ) {
        // Empty data or a missing context cannot update the cache, so only the reporting flag is
        // released.
        if (ReportEventGroup.isEmpty(data)) {
            isReporting.set(false);
            return;
        }
        final Context appCtx = (context == null ? null : context.getApplicationContext());
        if (appCtx == null) {
            isReporting.set(false);
            return;
        }
        try {
            LOG_EXECUTOR.submit(() -> {
                try {
                    // Sent events are deleted only on success. After a failure they stay cached
                    // for the next attempt.
                    if (succ) {
                        eventUploadManager.removingSendingEvent();
                        eventUploadManager.delEvents(data.getReportDatas());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released in finally so that a cache error does not leave uploads blocked.
                    isReporting.set(false);
                }
                if (succ) {
                    // After a success, the cache keeps draining in 500 ms steps while events
                    // remain.
                    if (eventUploadManager.hasEvents()) {
                        delayReport(appCtx, Config.INSTANCE.getReportEventDelayMS(), -5);
                    }
                } else if (failRetryCount < MAX_FAIL_RETRY_COUNT) {
                    ++failRetryCount;
                    delayReport(appCtx, Config.INSTANCE.getReportEventDelayMS(), -5);
                }
            });
        } catch (Throwable t) {
            // If the task cannot be submitted, the flag is released here.
            isReporting.set(false);
        }
    }

}
