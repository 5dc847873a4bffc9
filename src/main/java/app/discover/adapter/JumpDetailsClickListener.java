/*
 * Click handler for a DiscoverAdapter item: it calls the adapter's item listener with the stored
 * position if one is set, then logs the detail-jump behaviour event regardless.
 */
package app.discover.adapter;

import android.view.View;

import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class JumpDetailsClickListener implements View.OnClickListener {
    public final DiscoverAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        DiscoverAdapter discoverAdapter = this.owner;
        int position = this.position;
        // Throws if the owner is null, before the callback or the log.
        Intrinsics.checkNotNullParameter(discoverAdapter, "this$0");
        DiscoverAdapter.OnDiscoverItemClickListener onDiscoverItemClickListener = discoverAdapter.itemClickListener;
        if (onDiscoverItemClickListener != null) {
            onDiscoverItemClickListener.onItemClick(position);
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        return;
    }

    public JumpDetailsClickListener(DiscoverAdapter discoverAdapter, int position) {
        this.owner = discoverAdapter;
        this.position = position;
    }
}
