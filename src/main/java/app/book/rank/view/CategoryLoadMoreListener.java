/*
 * Ends paging for the category option list by marking its recycler view as having no more items
 * whenever more are requested.
 */
package app.book.rank.view;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class CategoryLoadMoreListener implements OnLoadMoreListener {
    public final CategoryOptionFragment fragment;

    public CategoryLoadMoreListener(CategoryOptionFragment categoryOptionFragment) {
        this.fragment = categoryOptionFragment;
    }

    @Override
    public final void onLoadMore() {
        LRecyclerView recyclerView = (LRecyclerView) fragment._$_findCachedViewById(R.id.rv_category_option);
        // The lookup returns null once the view is gone, so a late load-more request does nothing.
        if (recyclerView != null) {
            recyclerView.setNoMore(true);
        }
    }
}
