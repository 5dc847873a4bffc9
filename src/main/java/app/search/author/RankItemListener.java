/*
 * Opens the details of a tapped popular book by its book_id after logging the tap. The list
 * position is not used.
 */
package app.search.author;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.search.adapter.RankAdapter;

/** A book of the popular list: opens its details. */
public final class RankItemListener implements RankAdapter.OnBookClickListener {
    public final BookSearchActivity activity;

    public RankItemListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookClick(int pos, BookInfo book) {
        AgentHelper.getInstance().logBehaviorEvent("search_rank_click");
        // book must not be null here, since its id is read without a check.
        NovelDetailsActivity.openDetails(activity, book.book_id);
    }
}
