/*
 * Starts or retries loading the must-read list. It hides the no-data view, shows the progress bar
 * and asks the presenter for the page held in start for the fragment's category.
 */
package app.book.rank.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;

import app.rank.presenter.BookRankPresenter;

public final class MustReadShowLoadingRunnable implements Runnable {
    public final MustReadChildFragment fragment;
    /**
     * This holder is shared with MustReadLoadMoreListener. That listener asks for start + 1, while
     * this runnable asks for start itself, reloading the current page.
     */
    public final kotlin.jvm.internal.Ref.IntRef start;

    public MustReadShowLoadingRunnable(MustReadChildFragment mustReadFragment2, kotlin.jvm.internal.Ref.IntRef start) {
        this.fragment = mustReadFragment2;
        this.start = start;
    }

    @Override
    public final void run() {
        LinearLayout noDataView = (NoDataView) fragment._$_findCachedViewById(R.id.nv_data);
        // Each view lookup can return null once the view is gone, so each visibility change is
        // guarded separately.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        ProgressBar progressBar = (ProgressBar) fragment._$_findCachedViewById(R.id.mustReadProgress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ((BookRankPresenter) fragment.presenter).loadRankPage(fragment.getCategoryId(), 1, start.element);
    }
}
