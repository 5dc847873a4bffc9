/*
 * Ends paging for the rank board list. Any load-more request only marks the category recycler view
 * as having no more items, so this listener never asks for another page.
 */
package app.book.rank.view;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class BoardLoadMoreListener implements OnLoadMoreListener {
    public final RankFragment fragment;

    public BoardLoadMoreListener(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void onLoadMore() {
        ((LRecyclerView) fragment._$_findCachedViewById(R.id.categoryRecyclerView)).setNoMore(true);
    }
}
