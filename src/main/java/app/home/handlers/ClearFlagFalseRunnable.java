package app.home.handlers;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} implementation class that clears a field in {@link BackPressState}.
 */
public final class ClearFlagFalseRunnable implements Runnable {
    public final BackPressState host;

    public ClearFlagFalseRunnable(final BackPressState host) {
        this.host = host;
    }

    @Override
    public final void run() {
        BackPressState host = this.host;
        int defaultType = BackPressState.defaultType;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Clears BackPressState.flag only; SetEnabledTrueRunnable writes the separate enabled
        // field, so the two are not paired.
        host.flag = false;
    }
}
