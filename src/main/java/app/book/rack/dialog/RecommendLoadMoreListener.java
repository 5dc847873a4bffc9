package app.book.rack.dialog;

import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.jalrafen.presenter.BookListPresenter;

import j.l.b.o_2;

public final class RecommendLoadMoreListener implements OnLoadMoreListener {

    public RecommendLoadMoreListener(o_2 chapterLoader, BookRecommendActivity bookRecommendActivity) {
        start = chapterLoader;
        host = bookRecommendActivity;
    }
    public final o_2 start;
    public final BookRecommendActivity host;

    /**
     * Increments start.b before the call and passes the new value as the page; nothing here rolls
     * it back.
     */
    @Override // com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener
    public final void onLoadMore() {
        // advance the shared page counter and load that page
        int page = ++start.b;
        ((BookListPresenter) host.presenter).loadPage(page);
    }
}
