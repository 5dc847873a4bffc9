/*
 * Runnable that restarts a BaseWalletListActivity's list from page 1. It shows the progress
 * dialog, hides the empty-state view, then loads.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class ShowLoadingTask implements Runnable {
        public final BaseWalletListActivity host;

        public void run() {

           host.showProgressDialog(true);
           NoDataView noDataView = (NoDataView)host._$_findCachedViewById(R.id.noDataView);

           // The cached lookup can return null when the layout lacks this view, so hiding is
           // skipped then.
           if (noDataView != null) {
               noDataView.setVisibility(View.GONE);
           }

            host.loadData(1);
        }
        public ShowLoadingTask(BaseWalletListActivity host) {
            this.host = host;
        }
    }
