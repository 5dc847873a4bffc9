/*
 * Relays a String result to an optional ResultCallback without changing it.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

public class StringResultCallback implements ResultCallback<String> {
    public final ResultCallback callback;

    public StringResultCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        // When the target is null, both success and error are dropped silently.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
