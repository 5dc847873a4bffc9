/*
 * Re-runs the result screen's search when the list is pulled down, reusing the parameters the
 * activity already holds.
 */
package app.pelbenor.listener;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

/** Pull to refresh on the DIY results: the search again from its first page. */
public final class SearchRefreshListener implements OnRefreshListener {
    public final PelbeNorResultActivity activity;

    public SearchRefreshListener(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PelbeNorParam param = activity.getSearchParam();
        // With no search parameters yet there is nothing to repeat, so the pull does nothing and
        // nothing clears the spinner here.
        if (param != null) {
            activity.getViewModel().search(param, true);
        }
    }
}
