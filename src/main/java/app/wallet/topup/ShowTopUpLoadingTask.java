/*
 * Runnable that restarts a TopUpActivity's list. It hides the empty-state view, shows a cancelable
 * progress dialog, and requests page 1.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class ShowTopUpLoadingTask implements Runnable {
        public final TopUpActivity activity;

        public void run() {
            activity(this.activity);
        }

        private static final void activity(TopUpActivity topUpActivity) {
            // The empty view is hidden before loading starts, so it is not left showing over the
            // new request. A null lookup is simply skipped.
            NoDataView view = (NoDataView) topUpActivity._$_findCachedViewById(R.id.noDataView);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            topUpActivity.showProgressDialogLaterCancelable();
            topUpActivity.loadData(1);
        }

        public ShowTopUpLoadingTask(TopUpActivity activity) {
            this.activity = activity;
        }
}
