/*
 * Defers a MeFragment message-layout refresh behind the Runnable interface; each run calls
 * refreshMsgLayout on the stored fragment, which must not be null.
 */
package app.account.me;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedRefreshRunnable implements Runnable {
    public final MeFragment owner;

    public DelayedRefreshRunnable(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MeFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refreshMsgLayout();
    }
}
