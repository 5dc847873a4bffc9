/*
 * Listener for the title page subscribe button: it logs a behavior event and starts the
 * subscription screen from the tapped view's context.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

import app.novel.analytics.AgentHelper;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * A single shared instance is enough because the listener keeps no state.
     */
    public static final SubscribeClickListener INSTANCE = new SubscribeClickListener();

    @Override
    public final void onClick(View view) {
        int index = NovelDetailsFragment.DEFAULT_INDEX;
        AgentHelper.getInstance().logBehaviorEvent("titlepage_subscript_click");
        SubscribeActivity.startActivity(view.getContext());
    }
}
