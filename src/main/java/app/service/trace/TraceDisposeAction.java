package app.service.trace;

import app.common.log.Logger;

import io.reactivex.functions.Action;

/**
 * Stateless action that only logs, so the shared INSTANCE can be reused by any number of chains.
 */
public final class TraceDisposeAction implements Action {
    public static final TraceDisposeAction INSTANCE = new TraceDisposeAction();

    @Override
    public final void run() {
        Logger.log("TraceServiceImpl", "on dispose");
    }
}
