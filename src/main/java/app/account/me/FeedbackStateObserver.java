/*
 * Observer that copies a Boolean feedback flag onto the fragment's feedback list entry and redraws
 * the account list so the entry's toggle state reflects it.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackStateObserver implements Observer {
    public final MeFragment owner;

    public FeedbackStateObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        Boolean it = (Boolean) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        if (adapter2 == null) {
            return;
        }
        // A fresh ToggleState replaces the entry's extra on every change, so no earlier state
        // carries over; when feedbackItem is null the list is still redrawn.
        ToggleState toggleState = new ToggleState();
        // A null value fails this check and throws, so the observed data must always carry true or
        // false.
        Intrinsics.checkNotNullExpressionValue(it, "isFeedback");
        toggleState.enabled = it;
        AccountItem accountItem = this$0.feedbackItem;
        if (accountItem != null) {
            accountItem.extra = toggleState;
        }
        adapter2.notifyDataSetChanged();
    }
}
