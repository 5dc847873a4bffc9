/*
 * On the retention recommendation, a tap opens the reader on the recommended book and logs the
 * read_retain_read_click event. It also reports a click for that book under read_retention, with
 * the book's recommend_type.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;

public class RetainReadClickListener implements View.OnClickListener {

    public final ReadBackRecommendDialog retainParams;

    public RetainReadClickListener(ReadBackRecommendDialog retainParams) {
        this.retainParams = retainParams;
    }

    @Override
    public void onClick(View v) {
        // The book is read at tap time, so it must be set by then, because the click report below
        // dereferences it.
        ReadActivity.start(v.getContext(), retainParams.book);
        AgentHelper.getInstance().logBehaviorEvent("read_retain_read_click");
        BookInfo book = retainParams.book;
        BookExposureEvent.reportClick(book.book_id, "read_retention", 0L, book.recommend_type);
    }

}
