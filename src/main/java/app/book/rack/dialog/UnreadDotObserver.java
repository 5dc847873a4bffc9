/*
 * Shows or hides the inbox red dot each time the observed map changes, based on unread inbox
 * messages and new comment counts.
 */
package app.book.rack.dialog;

import android.view.View;
import android.widget.ImageView;

import app.inbox.CommentFragment;
import app.inbox.InboxManager;

import com.cylerix.android.novel.R;

import java.util.HashMap;

public final class UnreadDotObserver implements androidx.lifecycle.Observer {

    public final JalraFenFragment host;
    @Override
    public final void onChanged(Object value) {
        JalraFenFragment host = this.host;
        HashMap  map = (HashMap)value;
        ImageView redDot = (ImageView)host.findCachedView(R.id.inboxViewRedDot);
        // If the dot view is not found, nothing changes.
        if (redDot != null) {
            int unreadCount = InboxManager.INSTANCE.getCurrentInbox().getLocal().getMsgsUnRead().size();
            // New comments are the latest count minus the saved count, added to the unread
            // messages. Latest 7, saved 5 and 0 unread give 2, so the dot shows.
            if (CommentFragment.Companion.getLatestCommentCount() - CommentFragment.Companion.getSavedCommentCount() + unreadCount > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }

    }

    public UnreadDotObserver(JalraFenFragment host) {
        this.host = host;
    }
}
