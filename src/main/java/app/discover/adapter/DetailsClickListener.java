/*
 * Click handler for a DetailAdapter item: it passes the stored position to the adapter's item
 * listener when one is set, and logs the detail-jump behaviour event either way.
 */
package app.discover.adapter;

import android.view.View;

import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DetailsClickListener implements View.OnClickListener {
    public final DetailAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        DetailAdapter detailAdapter = this.owner;
        int position = this.position;
        // Throws if the owner is null, before any callback or logging happens.
        Intrinsics.checkNotNullParameter(detailAdapter, "this$0");
        DetailAdapter.OnDetailItemClickListener onDetailItemClickListener = detailAdapter.itemClickListener;
        if (onDetailItemClickListener != null) {
            onDetailItemClickListener.onItemClick(position);
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        return;
    }

    public DetailsClickListener(DetailAdapter detailAdapter, int position) {
        this.owner = detailAdapter;
        this.position = position;
    }
}
