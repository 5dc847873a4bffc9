/*
 * Fetches the next result page when the list asks for more. The shared page counter is bumped
 * first so the new SearchResultCallback captures it, and the author step is skipped so only books
 * are requested.
 */
package app.search.author;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

import app.search.presenter.SearchPresenter;
import app.search.presenter.SearchResultCallback;

/** The next page of full results for the keyword searched. */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final BookSearchActivity activity;

    public LoadMoreListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SearchPresenter<?> presenter = (SearchPresenter<?>) activity.presenter;
        // With no presenter or no keyword, the page is not advanced and nothing is requested.
        if (presenter == null || presenter.keyword == null || presenter.keyword.isEmpty()) {
            return;
        }
        presenter.page++;
        // A fresh list means the view gets only this page's rows.
        SearchResultCallback callback = new SearchResultCallback(presenter, activity.getLanguage(), new ArrayList<>());
        callback.authorStepDone = true;
        callback.requestBooks();
    }
}
