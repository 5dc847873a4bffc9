/*
 * Applies each search result the view model publishes to the result screen's list, its load-more
 * state and the no-data view. Every emission passes through the same steps: update the adapter,
 * finish refresh, set no-more, then choose which view is visible.
 */
package app.pelbenor.listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.book.rank.adapter.BookListAdapter;

/**
 * A page of DIY search results: a first page replaces the list, later pages are appended; with
 * nothing to show the no-data view (or the error for its code) takes the list's place.
 */
public final class SearchResultObserver implements Observer<PelbeNorResultViewModel.SearchResult> {
    public final PelbeNorResultActivity activity;

    public SearchResultObserver(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PelbeNorResultViewModel.SearchResult result) {
        LRecyclerView rv = (LRecyclerView) activity._$_findCachedViewById(R.id.rv);
        NoDataView noDataView = (NoDataView) activity._$_findCachedViewById(R.id.noDataView);
        BookListAdapter adapter = activity.getBookAdapter();
        // A failed later page leaves the rows already shown untouched, while a first page is
        // always applied, so a failed first load empties the list.
        if (result.errorCode == 0 || result.isInit) {
            adapter.setData(result.books, result.isInit);
        }
        // Called on every result, failed or not, so the pull-to-refresh and load-more spinners
        // always stop.
        rv.refreshComplete();
        rv.setNoMore(result.noMore);
        // Visibility follows the adapter after the update, not this page, so a failed page 3 under
        // 20 shown rows keeps the list and hides the error.
        if (adapter.getItemCount() > 0) {
            rv.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            // The code is passed as is, so an empty but successful search shows the state for code
            // 0.
            noDataView.showErrorState(result.errorCode);
        }
    }
}
