/*
 * Fetches the next page of recommended books when the list asks for more. It increments the page
 * counter kept in the shared Ref.IntRef, then passes the new value to the host activity's
 * presenter, which is cast to BookListPresenter.
 */
package app.book.rack.dialog;

import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.jalrafen.presenter.BookListPresenter;

import kotlin.jvm.internal.Ref;

public final class RecommendLoadMoreListener implements OnLoadMoreListener {

    public RecommendLoadMoreListener(Ref.IntRef chapterLoader, BookRecommendActivity bookRecommendActivity) {
        start = chapterLoader;
        host = bookRecommendActivity;
    }
    /**
     * Shared with the creator of this listener, so a value written there is the base for the next
     * load. For example, an element of 1 makes the next call request page 2.
     */
    public final Ref.IntRef start;
    public final BookRecommendActivity host;

    @Override // com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener
    public final void onLoadMore() {
        // advance the shared page counter and load that page
        int page = ++start.element;
        ((BookListPresenter) host.presenter).loadBookList(page);
    }
}
