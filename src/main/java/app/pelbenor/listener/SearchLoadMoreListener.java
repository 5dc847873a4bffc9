/*
 * Asks the view model for the next page of the activity's current search. It skips the request
 * when no search is set or load-more has been turned off.
 */
package app.pelbenor.listener;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

/** The next page of DIY results. */
public final class SearchLoadMoreListener implements OnLoadMoreListener {
    public final PelbeNorResultActivity activity;

    public SearchLoadMoreListener(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        PelbeNorParam param = activity.getSearchParam();
        // An error leaves loadMoreEnabled as it was, so after a failed page this check still lets
        // a retry through.
        if (param != null && activity.getViewModel().getLoadMoreEnabled()) {
            activity.getViewModel().search(param, false);
        }
    }
}
