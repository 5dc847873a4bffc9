/*
 * Routes taps in the result list by the type of the tapped object. Author rows open
 * BookSearchAuthorActivity with the author as an extra, tags open PelbeNorResultActivity filtered
 * to that one tag, books open their details, and a View stands for the refresh icon of the
 * recommend row. The refresh reloads /search/config and shuffles its books. It writes them to the
 * presenter, so later empty first pages show the same order, and to the screen's row. Each branch
 * logs its own analytics event first.
 */
package app.search.author;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.core.CoreModule;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.search.adapter.SearchResultAdapter;
import app.search.presenter.SearchPresenter;
import app.search.remote.SearchConfigCallback;
import app.util3.common.callback.ResultCallback;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo;

/**
 * A tap in the results: an author header opens the author's books, a tag opens the books with that
 * tag, a book its details, and the "guess you like" refresh icon (item is the View, position -1)
 * loads new recommendations.
 */
public final class ResultItemClickListener implements SearchResultAdapter.OnItemClickListener {
    public final BookSearchActivity activity;

    public ResultItemClickListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // The checks run in order and the first matching type wins. An item of none of these types
        // does nothing.
        if (item instanceof SearchAuthorLocalInfo) {
            AgentHelper.getInstance().logBehaviorEvent("search_author_click");
            activity.startActivity(new Intent(activity, BookSearchAuthorActivity.class)
                    .putExtra("authorInfo", (SearchAuthorLocalInfo) item));
        } else if (item instanceof BookTagInfo) {
            AgentHelper.getInstance().logBehaviorEvent("search_tag_click");
            // The filter takes a list of tag ids; here it holds only the tapped tag.
            ArrayList<Long> tagIds = new ArrayList<>();
            tagIds.add(((BookTagInfo) item).tag_id);
            PelbeNorResultActivity.start(activity, new PelbeNorParam(null, tagIds, 0, 0, 0));
        } else if (item instanceof BookInfo) {
            AgentHelper.getInstance().logBehaviorEvent("search_result_click");
            NovelDetailsActivity.openDetails(activity, ((BookInfo) item).book_id);
        } else if (item instanceof View) {
            refreshRecommend();
        }
    }

    /** Reloads the search config and puts its books, in a new order, into the "guess you like" row. */
    private void refreshRecommend() {
        // The presenter is read once, when the refresh starts. If it is null, only the screen's
        // row is updated.
        SearchPresenter<?> presenter = (SearchPresenter<?>) activity.presenter;
        HttpClient.getInstance().request("/search/config", new HashMap<>(),
                new SearchConfigCallback(CoreModule.getInstance().getSearchApi(), new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // An answer of another type, or one without books, leaves the row and the
                        // presenter unchanged.
                        if (!(data instanceof SearchConfigResultInfo) || ((SearchConfigResultInfo) data).book_list == null) {
                            return;
                        }
                        // The list is copied before shuffling, so the answer's own list keeps its
                        // order. For example, books A, B, C may come back as C, A, B.
                        ArrayList<BookInfo> books = new ArrayList<>(((SearchConfigResultInfo) data).book_list);
                        Collections.shuffle(books);
                        if (presenter != null) {
                            presenter.recommendBooks = books;
                        }
                        activity.updateRecommendBooks(books);
                    }

                    // A failed reload leaves the current recommendations on screen.
                    @Override
                    public void onError(int code, String msg) {
                    }
                }));
    }
}
