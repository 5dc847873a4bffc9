/*
 * Forwards the fetched chapter-end recommendation type to the reader view. Errors are dropped.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;

import app.novel.read.page.ReadContract;

import app.util3.common.callback.ResultCallback;

public class ChapterEndTypeCallback implements ResultCallback<ReadChapterEndRecommendTypeInfo> {
    public final ChapterLoader chapterLoader;

    public ChapterEndTypeCallback(ChapterLoader chapterLoader) {
        this.chapterLoader = chapterLoader;
    }

    @Override
    public void onSuccess(ReadChapterEndRecommendTypeInfo value) {
        // Only a missing view reference or referent stops the call. The value itself is passed on
        // as received, with no null check.
        if (this.chapterLoader.view != null && this.chapterLoader.view.get() != null) {
            ((ReadContract) this.chapterLoader.view.get()).showChapterEndRecommend(value);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
