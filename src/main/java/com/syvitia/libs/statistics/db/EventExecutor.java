/*
 * Wraps one shared scheduled pool of 30 core threads that runs and schedules event work; every
 * helper passes straight through to it.
 */
package com.syvitia.libs.statistics.db;

import app.util3.log.AppLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程池
 */
public class EventExecutor {

    private static final ScheduledThreadPoolExecutor POOL = new ScheduledThreadPoolExecutor(30);

    static {
        POOL.setKeepAliveTime(60, TimeUnit.SECONDS);
        // Rejected tasks, such as those submitted after shutdown, are only logged and dropped, so
        // callers see no exception.
        POOL.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                AppLog.log("execute rejected");
            }
        });
    }

    private EventExecutor() {
    }

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static void remove(Runnable r) {
        POOL.remove(r);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable r, long initialDelay, long delay, TimeUnit unit) {
        return POOL.scheduleWithFixedDelay(r, initialDelay, delay, unit);
    }

    /**
     * Runs the task once after the delay; the returned future can cancel it.
     */
    public static ScheduledFuture<?> execute(Runnable r, long delay, TimeUnit unit) {
        return POOL.schedule(r, delay, unit);
    }

}
