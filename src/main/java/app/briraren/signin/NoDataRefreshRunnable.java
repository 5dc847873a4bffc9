/*
 * Retries loading tasks from the empty state of BriraRenActivity. It hides the no-data view, shows
 * a cancelable progress dialog and asks TaskManager to reload the task list.
 */
package app.briraren.signin;

import app.novel.sign.callback.TaskManager;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.widget.NoDataView;
import kotlin.jvm.internal.Intrinsics;

public final class NoDataRefreshRunnable implements Runnable {
    public final BriraRenActivity activity;

    public NoDataRefreshRunnable(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NoDataView noDataView = (NoDataView) activity._$_findCachedViewById(R.id.briraRenNoDataView);
        // The cached lookup can return null, so the view is hidden only when it is found. The
        // value 8 is View.GONE, which also removes the view from layout.
        if (noDataView != null) {
            noDataView.setVisibility(8);
        }
        activity.showProgressDialogLaterCancelable();
        // This call passes Boolean.TRUE, whereas ShowProgressRunnable calls loadTasks with false.
        TaskManager.INSTANCE.loadTasks(Boolean.TRUE);
    }
}
