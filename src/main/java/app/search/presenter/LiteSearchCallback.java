/*
 * One instance serves two requests in turn. Its first answer is the author lookup; after that it
 * asks /search/keyword for page 1 of books, and its second answer completes the suggestion list.
 * The keyword is captured at construction and compared with the presenter's at delivery, so
 * answers for an older keyword are dropped. A failed author lookup still leads to the book
 * request.
 */
package app.search.presenter;

import android.text.TextUtils;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.CoreModule;
import app.search.author.SearchView;
import app.util3.common.callback.ResultCallback;

/**
 * Suggestions while typing, in two requests: the author matching the keyword (/search/author) comes
 * first as an author row, then the books whose names match (/search/keyword). Answers for a
 * keyword that is no longer the presenter's are dropped.
 */
public class LiteSearchCallback implements ResultCallback<Object> {
    public final SearchPresenter<?> presenter;
    public final String language;
    public final ArrayList<BookInfo> results;
    public final String keyword;
    /** False while the author request is answering, true for the book request. */
    public boolean authorStepDone;

    public LiteSearchCallback(SearchPresenter<?> presenter, String language, ArrayList<BookInfo> results) {
        this.presenter = presenter;
        this.language = language;
        this.results = results;
        this.keyword = presenter.keyword;
    }

    /**
     * Copies the five shown author fields into a local info. SearchResultCallback uses it for its
     * author header too.
     */
    static SearchAuthorLocalInfo toLocal(SearchAuthorResultInfo author) {
        SearchAuthorLocalInfo local = new SearchAuthorLocalInfo();
        local.id = author.id;
        local.type = author.type;
        local.avatar = author.avatar;
        local.gender = author.gender;
        local.pen_name = author.pen_name;
        return local;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        if (!authorStepDone) {
            authorStepDone = true;
            // An author row is added only when the answer is an author with a pen name.
            if (data instanceof SearchAuthorResultInfo && !TextUtils.isEmpty(((SearchAuthorResultInfo) data).pen_name)) {
                SearchResultLocalInfo row = new SearchResultLocalInfo();
                row.isLiteShowAuthor = true;
                row.authorLocalInfoTemp = toLocal((SearchAuthorResultInfo) data);
                results.add(row);
            }
            requestBooks();
            return;
        }
        if (data instanceof List) {
            results.addAll((List<BookInfo>) data);
        }
        deliver(0);
    }

    @Override
    public void onError(int code, String msg) {
        if (!authorStepDone) {
            authorStepDone = true;
            requestBooks();
            return;
        }
        // A failed book request still shows the author row if one was added. Only an empty list
        // reports the error code.
        deliver(code);
    }

    private void requestBooks() {
        // Suggestions always use page 1 and PAGE_SIZE, so at most 10 books follow the author row.
        CoreModule.getInstance().getSearchApi().searchByKeyword(language, keyword, 0, 1,
                SearchPresenter.PAGE_SIZE, (ResultCallback) this);
    }

    /**
     * A code of 0 means both requests succeeded. For example, a successful answer with no author
     * and no books shows the empty state with code 0.
     */
    private void deliver(int code) {
        SearchView view = presenter.getView();
        if (view == null || !TextUtils.equals(keyword, presenter.keyword)) {
            return;
        }
        if (results.isEmpty()) {
            view.showEmptyState(code);
        } else {
            view.showSearchResults(results);
        }
    }
}
