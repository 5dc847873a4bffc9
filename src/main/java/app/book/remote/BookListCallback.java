/*
 * Adapts a network AppCallback to a ResultCallback for book lists. Errors pass through with their
 * code and message, and success data is cast to List<BookInfo>. BookRepository's two
 * recommendation requests use it, and a null callback ignores both outcomes.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class BookListCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public BookListCallback(BookRepository bookRepository, ResultCallback callback) {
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
        // The generic cast is unchecked, so a list holding another element type only fails where
        // its elements are read.
        List<BookInfo> list = (List<BookInfo>) data;

        if (null != callback) {
            callback.onSuccess(list);
        }
    }
}
