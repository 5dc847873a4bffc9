/*
 * Opens the level screen when the header avatar is tapped and logs the tap as a behavior event.
 */
package app.account.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.account.view.LevelActivityNew;
import kotlin.jvm.internal.Intrinsics;

public final class LevelAvatarClickListener implements View.OnClickListener {
    public final AccountListAdapter.HeaderViewHolder holder;

    public LevelAvatarClickListener(AccountListAdapter.HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountListAdapter.HeaderViewHolder headerViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(headerViewHolder, "this$0");
        Context context = headerViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        Intrinsics.checkNotNullParameter(context, "context");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a context
        // that is not an activity; the screen starts before the event is logged.
        context.startActivity(new Intent(context, LevelActivityNew.class).addFlags(268435456));
        AgentHelper.getInstance().logBehaviorEvent("me_avatarlv_click");
    }
}
