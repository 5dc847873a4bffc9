/*
 * Asks the experience history activity to run loadHistory whenever the list requests more items.
 */
package app.account.me;

import com.cylerix.android.novel.account.view.ExpHistoryActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

public final class ExpHistoryLoadMoreListener implements OnLoadMoreListener {
    public final ExpHistoryActivity activity;

    public ExpHistoryLoadMoreListener(ExpHistoryActivity expHistoryActivity) {
        this.activity = expHistoryActivity;
    }

    @Override
    public final void onLoadMore() {
        ExpHistoryActivity expHistoryActivity = this.activity;
        int i = ExpHistoryActivity.defaultCode;
        Intrinsics.checkNotNullParameter(expHistoryActivity, "this$0");
        // Each load-more event calls loadHistory once; the activity reference must be non-null or
        // the check above throws.
        expHistoryActivity.loadHistory();
    }
}
