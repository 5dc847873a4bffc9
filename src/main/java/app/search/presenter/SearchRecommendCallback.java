/*
 * Fills the search screen from the config answer: its book list becomes the presenter's
 * recommendations and the popular list, and its word list becomes the hot tags.
 */
package app.search.presenter;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo;

import java.util.ArrayList;

import app.search.author.SearchView;
import app.util3.common.callback.ResultCallback;

/**
 * The search page config (/search/config): its books are the popular list and the "guess you like"
 * books, its words the hot searches.
 */
public class SearchRecommendCallback implements ResultCallback<Object> {
    public final SearchPresenter<?> presenter;

    public SearchRecommendCallback(SearchPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        SearchConfigResultInfo info = data instanceof SearchConfigResultInfo ? (SearchConfigResultInfo) data : null;
        if (info != null && info.book_list != null) {
            // A missing answer or book list keeps the previous recommendations.
            presenter.recommendBooks = new ArrayList<>(info.book_list);
        }
        SearchView view = presenter.getView();
        if (view == null) {
            return;
        }
        // The view gets null for both lists when the answer is not a config, so showRankings and
        // showHotTags must accept null.
        view.showRankings(info == null ? null : info.book_list);
        view.showHotTags(info == null ? null : info.text_list);
    }

    @Override
    public void onError(int code, String msg) {
        SearchView view = presenter.getView();
        if (view != null) {
            // On error the popular list is given null and the hot tags are not touched.
            view.showRankings(null);
        }
    }
}
