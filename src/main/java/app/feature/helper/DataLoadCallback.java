/*
 * Bridges ResultCallback to a DataLoadListener: each result, or each error with its code and
 * message unchanged, goes straight to the listener. A null listener turns both calls into no-ops.
 */
package app.feature.helper;

import app.util3.common.callback.ResultCallback;

/** Passes a loaded result, or its error, on to the listener. */
public class DataLoadCallback<T> implements ResultCallback<T> {

    public final DataLoadListener<T> listener;

    public DataLoadCallback(DataLoadListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
