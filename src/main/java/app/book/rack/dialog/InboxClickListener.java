/*
 * Opens the inbox from the shelf after logging the tap, passing the fragment's context and 0L to
 * the inbox start call.
 */
package app.book.rack.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxClickListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View view) {
        Fragment host = this.host;
        AgentHelper.getInstance().logBehaviorEvent("shelf_inbox_click");
        InboxActivity.Companion companion = InboxActivity.Companion;
        // requireContext throws IllegalStateException when the fragment is not attached.
        Context context = host.requireContext();
        companion.start(context, 0L);
    }

    public InboxClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
