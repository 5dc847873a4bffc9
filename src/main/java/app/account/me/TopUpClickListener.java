/*
 * Logs a top-up tap in the header and opens the top-up screen tagged with the source "from_me".
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TopUpClickListener implements View.OnClickListener {
    public final AccountListAdapter.HeaderViewHolder holder;

    public TopUpClickListener(AccountListAdapter.HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountListAdapter.HeaderViewHolder headerViewHolder = this.holder;
        // Throws if the holder is null, before anything is logged.
        Intrinsics.checkNotNullParameter(headerViewHolder, "this$0");
        AgentHelper.getInstance().logBehaviorEvent("me_topup_click");
        Context context = headerViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // The other arguments are passed as 0L and null, and the event is logged before the screen
        // starts.
        TopUpActivity.startActivity(context, 0L, null, "from_me");
    }
}
