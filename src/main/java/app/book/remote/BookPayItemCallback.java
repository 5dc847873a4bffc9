/*
 * Forwards a BookPayItem result from the network layer to an optional ResultCallback, dropping the
 * response code and message on success and passing both through on error.
 */
package app.book.remote;

import com.cylerix.android.novelcore.book.entity.BookPayItem;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class BookPayItemCallback extends AppCallback<BookPayItem> {
    public final ResultCallback callback;

    public BookPayItemCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BookPayItem data, int code, String msg) {
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
