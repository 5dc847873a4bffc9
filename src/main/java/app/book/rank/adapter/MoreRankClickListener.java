/*
 * Opens the full ranking screen from the tapped view's context, then logs a behaviour event. It
 * keeps no state, so the single INSTANCE serves every view it is attached to.
 */
package app.book.rank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

import app.novel.analytics.AgentHelper;

public final class MoreRankClickListener implements View.OnClickListener {

    public static final MoreRankClickListener INSTANCE = new MoreRankClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, BookRankActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(268435456);
        context.startActivity(intent);
        // Logged only after startActivity returns, so a failed start skips the event.
        AgentHelper.getInstance().logBehaviorEvent("rank_more_down_click");
    }
}
