/*
 * Reruns the activity's current search as an init search.
 */
package app.pelbenor.listener;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

/** Retry on the DIY results' no-data view: the search again from its first page. */
public final class SearchNoDataRefreshListener implements Runnable {
    public final PelbeNorResultActivity activity;

    public SearchNoDataRefreshListener(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PelbeNorParam param = activity.getSearchParam();
        if (param != null) {
            // Init makes the reply replace the list and restarts paging from page 1. Without a
            // param, nothing is sent.
            activity.getViewModel().search(param, true);
        }
    }
}
