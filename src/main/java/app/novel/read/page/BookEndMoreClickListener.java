/*
 * Handles the "more" button on the end-of-book screen. It logs two behavior events and opens the
 * reader for the given book. The chapter list is passed along when the transition activity already
 * holds one.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookEndMoreClickListener implements View.OnClickListener {
    public final TransitionActivity activity;
    public final BookInfo bookInfo;

    public BookEndMoreClickListener(TransitionActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onClick(View view) {
        TransitionActivity transitionActivity = this.activity;
        BookInfo book = this.bookInfo;
        AgentHelper.getInstance().logBehaviorEvent("end_recommend_more");
        // A non-empty preloaded chapter list is handed to startWithChapters so the reader can use
        // it directly. A null or empty list falls back to startFrom. Both paths pass the same
        // 10003 and 1 arguments and log the same click event.
        if (transitionActivity.chapters != null && !transitionActivity.chapters.isEmpty()) {
            AgentHelper.getInstance().logBehaviorEvent("bookend_more_click");
            ReadActivity.startWithChapters(transitionActivity, transitionActivity.chapters, 10003, book, 1);
        } else {
            AgentHelper.getInstance().logBehaviorEvent("bookend_more_click");
            ReadActivity.startFrom(transitionActivity, 10003, book, 1);
        }
    }
}
