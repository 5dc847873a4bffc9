/*
 * Reads the book from the owning DiscoverNovelBookView at click time, so a reused row opens
 * whatever book it shows now. A click before any book is set does nothing. Otherwise it logs a
 * behavior event, reports a BookExposureEvent click with "home_" and 0L, and opens
 * NovelDetailsActivity.
 */
package app.discover.carousel;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;

/**
 * Tap on a recommended book row: reports it and opens the book's details.
 */
public class MoreClickListener implements View.OnClickListener {

    public final DiscoverNovelBookView owner;

    public MoreClickListener(DiscoverNovelBookView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BookInfo book = owner.getBookInfo();
        if (book == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        BookExposureEvent.reportClick(book.book_id, "home_", 0L, book.recommend_type);
        NovelDetailsActivity.openDetailsByInfo(owner.getContext(), book);
    }
}
