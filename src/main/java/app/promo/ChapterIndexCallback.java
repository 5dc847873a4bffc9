/*
 * Opens the reader at a given chapter after a book lookup succeeds, subtracting one from the
 * one-based chapterIndex. Lookup errors are ignored.
 */
package app.promo;

import android.content.Context;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;

public class ChapterIndexCallback implements ResultCallback<BookInfo> {
    public final Context context;
    public final int chapterIndex;

    public ChapterIndexCallback(GoogleHandler handler, Context context, int chapterIndex) {
        this.context = context;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        if (this.context != null) {
            // There is no directRead flag here, so this always asks for a specific chapter;
            // chapterIndex 5 opens index 4.
            ReadActivity.startWithChapter(this.context, bookInfo, this.chapterIndex - 1);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
