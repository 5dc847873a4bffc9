/*
 * Handles each value from an RxJava stream: it logs the value, asks PurchaseReporter to run its
 * supplement check and has LocalPushManager show scheduled notifications using the application. It
 * holds no state, so one shared INSTANCE serves every subscription.
 */
package app.service.trace;

import app.util3.log.AppLog;
import app.main.AppSession;
import app.notify.LocalPushManager;
import app.report.PurchaseReporter;

import io.reactivex.functions.Consumer;

public final class TraceAliveConsumer implements Consumer<Long> {
    public static final TraceAliveConsumer INSTANCE = new TraceAliveConsumer();

    @Override
    public final void accept(Long alive) {
        AppLog.log("TraceServiceImpl", "work alive==" + alive);
        PurchaseReporter.getInstance().checkSupplement();
        LocalPushManager.INSTANCE.showScheduledNotifications(AppSession.instance.application);
    }
}
