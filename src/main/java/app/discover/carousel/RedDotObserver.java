/*
 * Observer that recomputes the inbox red dot on the discover fragment whenever it is notified. The
 * dot is shown when unread local inbox messages plus new comments (latest comment count minus
 * saved comment count) add up to more than zero.
 */
package app.discover.carousel;

import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.R;
import app.inbox.CommentFragment;
import app.inbox.InboxManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RedDotObserver implements androidx.lifecycle.Observer<Object> {
    public final DiscoverFragment owner;

    public RedDotObserver(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DiscoverFragment discoverFragment = this.owner;
        HashMap map = (HashMap) obj;
        DiscoverFragment discoverFragment2 = DiscoverFragment.Instance;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        ImageView imageView = (ImageView) discoverFragment.findViewCached(R.id.inboxViewRedDot);
        // A null lookup result skips the update entirely.
        if (imageView != null) {
            int size = InboxManager.INSTANCE.getCurrentInbox().getLocal().getMsgsUnRead().size();
            // Example: 2 unread messages with latest 5 and saved 7 comments gives 2 + (-2) = 0, so
            // the dot hides; a negative comment difference can cancel out unread messages.
            int value = CommentFragment.Companion.getLatestCommentCount() - CommentFragment.Companion.getSavedCommentCount();
            imageView.setVisibility(size + value > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
