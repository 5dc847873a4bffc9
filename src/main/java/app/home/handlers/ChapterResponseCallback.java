/*
 * Forwards the chapter request's outcome unchanged to a callback the caller supplies, so the
 * result type it receives depends on what that caller expects.
 */
package app.home.handlers;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

import app.book.remote.BookRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /book/chapters/info: the chapters found go to the callback. */
public class ChapterResponseCallback extends AppCallback<List<BookChapterInfo>> {
    public final ResultCallback callback;

    public ChapterResponseCallback(BookRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(List<BookChapterInfo> data, int code, String msg) {
        // The list goes through as received, null or empty included. With no callback, both
        // outcomes are dropped.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            // The server's code and message reach the caller untouched.
            callback.onError(code, msg);
        }
    }
}
