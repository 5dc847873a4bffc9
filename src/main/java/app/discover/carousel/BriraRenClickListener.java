/*
 * Click handler on the discover screen that opens BriraRenActivity from the owning fragment's
 * context and then logs the "discover_reward_click" behavior event.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BriraRenClickListener implements View.OnClickListener {
    public final DiscoverFragment owner;

    public BriraRenClickListener(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void onClick(View it) {
        DiscoverFragment discoverFragment = this.owner;
        DiscoverFragment discoverFragment2 = DiscoverFragment.Instance;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        // requireContext throws IllegalStateException when the fragment is not attached, so a
        // click after detach crashes before the activity starts or the event is logged.
        Context context = discoverFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        BriraRenActivity.startActivity(context);
        AgentHelper.getInstance().logBehaviorEvent("discover_reward_click");
    }
}
