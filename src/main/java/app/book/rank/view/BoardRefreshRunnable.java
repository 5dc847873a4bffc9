package app.book.rank.view;

import app.rank.presenter.RankListPresenter;

/**
 * Shows the loading state and reloads the board; it passes false, where BoardNextPageListener
 * passes true.
 */
public final class BoardRefreshRunnable implements Runnable {
    public final RankFragment fragment;

    public BoardRefreshRunnable(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void run() {
        fragment.showLoading("");
        ((RankListPresenter) fragment.presenter).loadRankList(fragment.rankType, fragment.days, false);
    }
}
