/*
 * Adapts a bodiless AppCallback to a ResultCallback: success drops code and msg, an error passes
 * both on, and a null callback discards either outcome.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Relays a bodiless success or an error to callback. Since Void has no instances, data is always
 * null.
 */
public class RetainReceiveCallback extends AppCallback<Void> {
    public final ResultCallback callback;

    public RetainReceiveCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void data, int code, String msg) {
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
