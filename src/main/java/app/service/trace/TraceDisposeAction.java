/*
 * Logs "on dispose" under the TraceServiceImpl tag when run; it holds no state, so one shared
 * INSTANCE serves every use.
 */
package app.service.trace;

import app.util3.log.AppLog;

import io.reactivex.functions.Action;

public final class TraceDisposeAction implements Action {
    public static final TraceDisposeAction INSTANCE = new TraceDisposeAction();

    @Override
    public final void run() {
        AppLog.log("TraceServiceImpl", "on dispose");
    }
}
