/*
 * Closes the rank screen when the back or close control is tapped.
 */
package app.book.rank.view;

import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

public final class RankCloseClickListener implements View.OnClickListener {
    public final BookRankActivity activity;

    public RankCloseClickListener(BookRankActivity bookRankActivity) {
        this.activity = bookRankActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
