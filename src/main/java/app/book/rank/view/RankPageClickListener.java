/*
 * Switches the rank screen's discover view pager to a fixed page. Each instance is bound to one
 * tab's position.
 */
package app.book.rank.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

public final class RankPageClickListener implements View.OnClickListener {
    public final BookRankActivity activity;
    /**
     * This is the pager page index that this tab selects.
     */
    public final int position;

    public RankPageClickListener(BookRankActivity bookRankActivity, int position) {
        this.activity = bookRankActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((ViewPager) activity._$_findCachedViewById(R.id.discoverViewPager)).setCurrentItem(position);
    }
}
