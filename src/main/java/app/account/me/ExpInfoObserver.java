/*
 * Observer for user experience info on a MeFragment; the delivered UserExpInfo is not read, and
 * each change only makes the account list redraw.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.userinfo.entity.UserExpInfo;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ExpInfoObserver implements Observer {
    public final MeFragment owner;

    public ExpInfoObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        UserExpInfo userExpInfo = (UserExpInfo) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        // The adapter is used only when the recycler view exists and its adapter is an
        // AccountListAdapter; in any other case the change is ignored and nothing is redrawn.
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }
}
