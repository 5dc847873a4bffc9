package app.home.handlers;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} implementation class that sets a field value to true in {@link
 * BackPressState}.
 */
public final class SetEnabledTrueRunnable implements Runnable {
    public final BackPressState host;

    public SetEnabledTrueRunnable(final BackPressState host) {
        this.host = host;
    }

    @Override
    public final void run() {
        BackPressState host = this.host;
        int defaultType = BackPressState.defaultType;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Sets BackPressState.enabled only; flag is left alone and is reset separately by
        // ClearFlagFalseRunnable.
        host.enabled = true;
    }
}
