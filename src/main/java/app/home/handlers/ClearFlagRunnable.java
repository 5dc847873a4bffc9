package app.home.handlers;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} implementation class that clears a field in {@link ReadExitDialog}.
 */
public final class ClearFlagRunnable implements Runnable {
    public final ReadExitDialog host;

    public ClearFlagRunnable(final ReadExitDialog host) {
        this.host = host;
    }

    /**
     * Only clears backPressedAgain, on the one dialog this runnable was built with.
     */
    @Override
    public final void run() {
        ReadExitDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.setBackPressedAgain(false);
    }


}
