/*
 * Click handler that logs "discover_inbox_click" and opens the inbox screen through
 * InboxActivity.Companion.start with the fragment's context.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.inbox.InboxActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InboxClickListener implements View.OnClickListener {
    public final DiscoverFragment owner;

    public InboxClickListener(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void onClick(View it) {
        DiscoverFragment discoverFragment = this.owner;
        DiscoverFragment discoverFragment2 = DiscoverFragment.Instance;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        // Logging comes before requireContext, so the event is recorded even when the fragment is
        // detached and the context lookup then throws.
        AgentHelper.getInstance().logBehaviorEvent("discover_inbox_click");
        InboxActivity.Companion companion = InboxActivity.Companion;
        Context context = discoverFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        companion.start(context, 0L);
    }
}
