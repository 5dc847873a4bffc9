/*
 * Builds one page of full results in a single callback object. For the first page it receives the
 * author answer, adds that author's books as rows, then requests its page of /search/book results
 * with itself as the callback again. Keyword and page are captured at construction, so an answer
 * that arrives after the keyword changed is dropped. Rows accumulate in results, which goes to
 * showMoreResults whole.
 */
package app.search.presenter;

import android.text.TextUtils;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.CoreModule;
import app.search.author.SearchView;
import app.util3.common.callback.ResultCallback;

/**
 * One page of full search results. On the first page the matching author's books come first (the
 * first with the author header, the last with the closing line), then the books found for the
 * keyword (/search/book, presenter.page); an empty first page gets the "guess you like" row. Later
 * pages (authorStepDone set by the caller) ask for the books only.
 */
public class SearchResultCallback implements ResultCallback<Object> {
    public final SearchPresenter<?> presenter;
    public final String language;
    public final ArrayList<Object> results;
    public final String keyword;
    public final int page;
    public boolean authorStepDone;

    public SearchResultCallback(SearchPresenter<?> presenter, String language, ArrayList<Object> results) {
        this.presenter = presenter;
        this.language = language;
        this.results = results;
        this.keyword = presenter.keyword;
        this.page = presenter.page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        if (!authorStepDone) {
            authorStepDone = true;
            if (data instanceof SearchAuthorResultInfo) {
                addAuthorRows((SearchAuthorResultInfo) data);
            }
            requestBooks();
            return;
        }
        List<BookInfo> books = data instanceof List ? (List<BookInfo>) data : new ArrayList<>();
        results.addAll(books);
        // The recommend row is added only on page 1 when no books were found and the
        // recommendation list is not empty. It is added even after author rows.
        if (page == 1 && books.isEmpty() && !presenter.recommendBooks.isEmpty()) {
            SearchRecommendLocalInfo recommend = new SearchRecommendLocalInfo();
            recommend.recommendList = new ArrayList<>(presenter.recommendBooks);
            results.add(recommend);
        }
        SearchView view = presenter.getView();
        if (view != null && TextUtils.equals(keyword, presenter.keyword)) {
            // reachEnd means a short page. For example, 7 books gives true, while exactly 10 gives
            // false, so paging continues.
            view.showMoreResults(results, books.size() < SearchPresenter.PAGE_SIZE);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (!authorStepDone) {
            authorStepDone = true;
            requestBooks();
            return;
        }
        SearchView view = presenter.getView();
        if (view == null || !TextUtils.equals(keyword, presenter.keyword)) {
            return;
        }
        // Only an empty first page becomes the empty state. Otherwise the rows collected so far
        // are shown and paging ends.
        if (results.isEmpty() && page == 1) {
            view.showEmptyState(code);
        } else {
            view.showMoreResults(results, true);
        }
    }

    private void addAuthorRows(SearchAuthorResultInfo author) {
        // An author without a pen name or without books adds no rows and leaves cursor unchanged.
        if (TextUtils.isEmpty(author.pen_name) || author.book_list == null || author.book_list.isEmpty()) {
            return;
        }
        SearchAuthorLocalInfo local = LiteSearchCallback.toLocal(author);
        presenter.cursor = author.id;
        for (int i = 0; i < author.book_list.size(); i++) {
            SearchResultLocalInfo row = author.book_list.get(i);
            if (row == null) {
                continue;
            }
            row.isAuthorSearchType = true;
            // Example: for an author with three books, row 0 gets the author header, row 2 gets
            // the closing line, and row 1 gets neither. With one book, that row carries both.
            row.authorLocalInfoTemp = i == 0 ? local : null;
            row.isLineShow = i == author.book_list.size() - 1;
            results.add(row);
        }
    }

    /** Asks for this callback's page of books for the keyword. */
    public void requestBooks() {
        // Public so LoadMoreListener can skip the author step and start at the book request.
        CoreModule.getInstance().getSearchApi().searchBooks(language, keyword, 0, page,
                SearchPresenter.PAGE_SIZE, (ResultCallback) this);
    }
}
