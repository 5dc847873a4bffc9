/*
 * Observer for user info on a MeFragment; the delivered value is not read, and each change only
 * redraws the account list.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoObserver implements Observer {
    public final MeFragment owner;

    public UserInfoObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        IggUserInfo iggUserInfo = (IggUserInfo) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        // Only an AccountListAdapter on an existing recycler view is refreshed; if the view is
        // missing or holds another adapter type, the update is dropped and the list keeps what it
        // last drew until a later redraw.
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        if (adapter2 == null) {
            return;
        }
        adapter2.notifyDataSetChanged();
    }
}
