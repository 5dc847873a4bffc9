/*
 * Forwards a chapter-list request's outcome to a ResultCallback: errors pass through with their
 * code and message, and success data is cast to List<BookChapterInfo>. BookRepository.getChapters,
 * and through it syncBookInfo, use it; a null callback ignores both outcomes.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

public class ChapterListCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public ChapterListCallback(BookRepository bookRepository, ResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (null != callback) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        List<BookChapterInfo> list = (List<BookChapterInfo>) data;

        if (null != callback) {
            callback.onSuccess(list);
        }
    }
}
