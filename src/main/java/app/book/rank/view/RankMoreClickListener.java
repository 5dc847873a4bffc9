/*
 * Logs a "more" click on the rank section and then opens BookRankActivity from the fragment's
 * activity.
 */
package app.book.rank.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

import app.novel.analytics.AgentHelper;

public final class RankMoreClickListener implements View.OnClickListener {
    public final MustReadFragment fragment;

    public RankMoreClickListener(MustReadFragment mustReadFragment) {
        this.fragment = mustReadFragment;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().onEvent("rank_more_up_click");
        // A detached fragment has no activity, so only the event is logged.
        Context context = fragment.getActivity();
        if (context != null) {
            Intent intent = new Intent(context, BookRankActivity.class);
            // The new task flag lets the intent start even from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
