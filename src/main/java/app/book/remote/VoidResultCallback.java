/*
 * Same adapter as VoidCallback: success data is cast to Void, so only null reaches the callback
 * and any other body throws ClassCastException. Errors pass through unchanged.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

public class VoidResultCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public VoidResultCallback(BookRepository bookRepository, ResultCallback callback) {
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
