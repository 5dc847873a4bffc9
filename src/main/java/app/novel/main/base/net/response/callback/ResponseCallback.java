/*
 * Connects an AppCallback for replies with no payload to a ResultCallback. On success the data is
 * run through ResponseConverter; on error the code and message pass through unchanged.
 */
package app.novel.main.base.net.response.callback;

import com.cylerix.android.novelcore.book.entity.EmptyInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of a request whose data is empty (e.g. /gift/reward): success and failure go to the
 * callback, the data through the converter.
 */
public class ResponseCallback extends AppCallback<EmptyInfo> {
    /**
     * Must be non-null whenever callback is set, because onSuccess calls it without a check.
     */
    public final ResponseConverter converter;
    public final ResultCallback callback;

    public ResponseCallback(ResponseConverter converter, ResultCallback callback) {
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(EmptyInfo data, int code, String msg) {
        // A null callback drops the reply silently, so the request can be sent without a listener.
        if (callback != null) {
            callback.onSuccess(converter.convert(data));
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
