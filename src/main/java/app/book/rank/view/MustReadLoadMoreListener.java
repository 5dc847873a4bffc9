package app.book.rank.view;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.rank.presenter.BookRankPresenter;

/**
 * Requests the next page of must-read books.
 */
public final class MustReadLoadMoreListener implements OnLoadMoreListener {
    public final kotlin.jvm.internal.Ref.IntRef start;
    public final MustReadChildFragment fragment;

    public MustReadLoadMoreListener(kotlin.jvm.internal.Ref.IntRef start, MustReadChildFragment mustReadFragment2) {
        this.start = start;
        this.fragment = mustReadFragment2;
    }

    @Override
    public final void onLoadMore() {
        // Incremented before the request, so start.b holds the last page asked for even if that
        // request fails.
        int page = ++start.element;
        ((BookRankPresenter) fragment.presenter).loadRankPage(fragment.getCategoryId(), 1, page);
    }
}
