/*
 * Forwards a BookLinkInfo result from the network layer to an optional ResultCallback, dropping
 * the response code and message on success and passing both through on error.
 */
package app.book.remote;

import com.cylerix.android.novelcore.book.entity.BookLinkInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class BookLinkInfoCallback extends AppCallback<BookLinkInfo> {
    public final ResultCallback callback;

    public BookLinkInfoCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BookLinkInfo data, int code, String msg) {
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
