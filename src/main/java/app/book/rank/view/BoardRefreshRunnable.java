/*
 * Reloads the selected board with a progress alert showing. It passes false as the third argument,
 * where BoardNextPageListener passes true when appending the next page.
 */
package app.book.rank.view;

import app.rank.presenter.RankListPresenter;

public final class BoardRefreshRunnable implements Runnable {
    public final RankFragment fragment;

    public BoardRefreshRunnable(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void run() {
        fragment.showProgressAlert("");
        ((RankListPresenter) fragment.presenter).loadList(fragment.getRankType(), fragment.getLastDay(), false);
    }
}
