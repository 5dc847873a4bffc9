/*
 * Reports a request with no response body to a ResultCallback. Errors keep code and message, and
 * success is signalled with the payload.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class VoidResultCallback extends AppCallback<Void> {

    public final ResultCallback callback;

    public VoidResultCallback(WidgetApi widgetApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable Void o, int code, String msg) {
        // o is a Void and so is always null; the callback only learns that the request succeeded.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
