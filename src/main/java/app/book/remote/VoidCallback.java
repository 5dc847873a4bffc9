/*
 * Forwards a request's outcome to a ResultCallback that expects no value. Success data is cast to
 * Void, so only null gets through and anything else throws ClassCastException. Errors pass through
 * with their code and message.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

public class VoidCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public VoidCallback(BookRepository bookRepository, ResultCallback callback) {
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
        Void info = (Void) data;

        if (null != callback) {
            callback.onSuccess(info);
        }
    }
}
