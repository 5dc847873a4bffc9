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
        // Asks for the page after the last one shown; start moves on only when that page arrives
        // (MustReadChildFragment.showRankResult), so a failed page is asked for again.
        int page = start.element + 1;
        ((BookRankPresenter) fragment.presenter).loadRankPage(fragment.getCategoryId(), 1, page);
    }
}
