package app.home.handlers;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} implementation class that sets a field value to true in {@link ReadExitDialog}.
 */
public final class SetFlagTrueRunnable implements Runnable {
    public final ReadExitDialog host;

    public SetFlagTrueRunnable(final ReadExitDialog host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ReadExitDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Sets backPressed on the dialog this runnable was built with; ClearFlagRunnable resets
        // the separate backPressedAgain field.
        host.setBackPressed(true);
    }

}
