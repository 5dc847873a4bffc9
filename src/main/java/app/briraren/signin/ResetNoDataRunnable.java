/*
 * Retries loading on the BriraRen page. It hides the no-data view, shows a cancelable progress
 * dialog and reloads tasks through TaskManager with TRUE, where the dialog's refresh passes false.
 */
package app.briraren.signin;

import android.view.View;
import android.widget.LinearLayout;

import app.novel.sign.callback.TaskManager;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.widget.NoDataView;

public final class ResetNoDataRunnable implements Runnable {
    public final BriraRenActivityNew activity;

    public ResetNoDataRunnable(BriraRenActivityNew briraRenActivityNew) {
        this.activity = briraRenActivityNew;
    }

    @Override
    public final void run() {
        BriraRenActivityNew activity = this.activity;
        LinearLayout layout = (NoDataView) activity._$_findCachedViewById(R.id.briraRenNoDataView);
        // The view lookup may return null; hiding is then skipped, but the reload still runs.
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        activity.showProgressDialogLaterCancelable();
        TaskManager.INSTANCE.loadTasks(Boolean.TRUE);
    }
}
