/*
 * Reports a fetched recommendation list under the tag read_retention and shows it in the reader
 * view.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.read.page.ReadContract;
import app.report.event.BookRecommendEvent;

import app.util3.common.callback.ResultCallback;

import java.util.List;

public class ReadRetentionCallback implements ResultCallback<List<BookInfo>> {
    public final ChapterLoader presenter;

    public ReadRetentionCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookInfo> value) {
        // A null or empty list, or a missing view, skips both the report and the display.
        if (this.presenter.view != null
                && this.presenter.view.get() != null
                && value != null
                && value.size() > 0) {
            // The report is logged before the list is handed to showBookList.
            BookRecommendEvent.reportRecommend(value, "read_retention");
            ((ReadContract) this.presenter.view.get()).showBookList(value);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
