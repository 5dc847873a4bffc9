/*
 * Shows the first recommended book at the chapter end. It reports the whole list under the source
 * tag chapter_end.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.read.page.ReadContract;
import app.report.event.BookRecommendEvent;

import app.util3.common.callback.ResultCallback;

import java.util.List;

public class ChapterEndRecommendCallback implements ResultCallback<List<BookInfo>> {
    public final ChapterLoader chapterLoader;

    public ChapterEndRecommendCallback(ChapterLoader chapterLoader) {
        this.chapterLoader = chapterLoader;
    }

    @Override
    public void onSuccess(List<BookInfo> list) {
        // A null or empty list, or a missing view, skips both the display and the report. The
        // report is therefore only logged when a book is shown, and books after the first are only
        // reported.
        if (this.chapterLoader.view != null && this.chapterLoader.view.get() != null && list != null && list.size() > 0) {
            ((ReadContract) this.chapterLoader.view.get()).showBookDetail(list.get(0));
            BookRecommendEvent.reportRecommend(list, "chapter_end");
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
