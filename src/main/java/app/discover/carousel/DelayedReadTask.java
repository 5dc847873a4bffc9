/*
 * Runnable that reveals a DiscoverFragment's reading-history view: it logs "discover_read_show",
 * refreshes the view's content, then slides the view in from the left.
 */
package app.discover.carousel;

import app.novel.analytics.AgentHelper;
import app.util3.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedReadTask implements Runnable {
    public final DiscoverFragment owner;

    public DelayedReadTask(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void run() {
        DiscoverFragment discoverFragment = this.owner;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        // When the fragment has no history view the task does nothing at all, including no
        // analytics event.
        if (discoverFragment.bookHistoryView != null) {
            AgentHelper.getInstance().logBehaviorEvent("discover_read_show");
            BookHistoryView bookHistoryView = discoverFragment.bookHistoryView;
            if (bookHistoryView != null) {
                bookHistoryView.refresh();
            }
            // The refresh runs before the slide-in, so the view already shows current data as it
            // enters.
            AppUtils.slideInFromLeft(discoverFragment.bookHistoryView, 600L, false, null);
        }
    }
}
