/*
 * Adapts a network callback that delivers a List into the simpler ResultCallback form, passing the
 * list on success and the code and message on error.
 */
package app.book.remote;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class BookCatalogCallback extends AppCallback<List> {
    public final ResultCallback callback;

    public BookCatalogCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List data, int code, String msg) {
        // The status code and message are dropped on success, so the caller sees only the list.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
