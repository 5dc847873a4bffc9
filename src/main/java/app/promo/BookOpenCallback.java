/*
 * Opens the reader once a book lookup succeeds. It starts at the default position when directRead
 * is set or chapterNumber is below 1; otherwise it turns the one-based chapterNumber into a
 * zero-based index. Lookup errors are ignored.
 */
package app.promo;

import android.content.Context;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;

public class BookOpenCallback implements ResultCallback<BookInfo> {

    public final Context context;
    public final boolean directRead;
    public final int chapterNumber;

    public BookOpenCallback(H5Handler handler, Context context, boolean directRead, int chapterNumber) {
        this.context = context;
        this.directRead = directRead;
        this.chapterNumber = chapterNumber;
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        if (this.context != null) {
            // A chapterNumber of 0 or less falls back to a plain open. Otherwise chapterNumber 3,
            // for example, opens index 2.
            if (this.directRead || this.chapterNumber < 1) {
                ReadActivity.start(this.context, bookInfo);
            } else {
                ReadActivity.startWithChapter(this.context, bookInfo, this.chapterNumber - 1);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
