/*
 * Observer that stores the size of a delivered list as the account adapter's bonus count and
 * redraws the list.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListCountObserver implements Observer {
    public final MeFragment owner;

    public ListCountObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        // Without an AccountListAdapter the count is dropped and not stored anywhere else.
        if (adapter2 == null) {
            return;
        }
        // A null list counts as zero, so a list of three items sets bonusCount to 3 and a null
        // value sets it back to 0 before the redraw.
        adapter2.bonusCount = it == null ? 0 : it.size();
        adapter2.notifyDataSetChanged();
    }
}
