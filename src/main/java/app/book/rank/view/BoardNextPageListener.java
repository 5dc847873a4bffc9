/*
 * Asks for the next page of the selected board when the list scrolls to its end. The fragment's
 * loading flag keeps repeated scroll events from starting overlapping requests.
 */
package app.book.rank.view;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.rank.presenter.RankListPresenter;

public final class BoardNextPageListener implements OnLoadMoreListener {
    public final RankFragment fragment;

    public BoardNextPageListener(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void onLoadMore() {
        RankFragment fragment = this.fragment;
        if (!fragment.getLoading()) {
            RankListPresenter presenter = (RankListPresenter) fragment.presenter;
            // The presenter can be null, for example before it is attached. In that case nothing
            // loads, but the flag below is still set.
            if (presenter != null) {
                presenter.loadList(fragment.getRankType(), fragment.getLastDay(), true);
            }
        }
        // The flag is set in both branches and is never cleared here.
        fragment.setLoading(true);
    }
}
