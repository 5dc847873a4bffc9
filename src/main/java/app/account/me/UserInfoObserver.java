package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

import d.q.s;
import j.l.b.i_2;

/**
 * Observer that redraws the account list on each user info update. The IggUserInfo value itself is
 * not read.
 */
public final class UserInfoObserver implements s {
    public final MeFragment owner;

    public UserInfoObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object obj) {
        MeFragment this$0 = owner;
        IggUserInfo iggUserInfo = (IggUserInfo) obj;
        int i = MeFragment.DEFAULT_FLAG;
        i_2.f(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        // It returns early when the list view is gone or has another adapter type.
        if (adapter2 == null) {
            return;
        }
        adapter2.notifyDataSetChanged();
    }
}
