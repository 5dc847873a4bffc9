/*
 * Switches the category view pager to a fixed page when a tab is tapped. Each instance is bound to
 * one tab's position.
 */
package app.book.rank.view;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class CategoryPageClickListener implements View.OnClickListener {
    public final BookCategoryActivity activity;
    /**
     * This is the pager page index that this tab selects.
     */
    public final int position;

    public CategoryPageClickListener(BookCategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((SafeViewPager) activity._$_findCachedViewById(R.id.categoryViewPager)).setCurrentItem(position);
    }
}
