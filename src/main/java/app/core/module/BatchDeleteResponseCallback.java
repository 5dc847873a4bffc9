/*
 * Relays the reply of a batch delete request to an optional ResultCallback. On success it hands on
 * only the data and drops the code and message; on error it passes the code and message through
 * unchanged. With a null callback both replies are dropped.
 */
package app.core.module;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /bookHistory/batch_delete, passed on to the callback.
 */
public class BatchDeleteResponseCallback extends AppCallback<Object> {
    public final RemoteDataSource source;
    public final ResultCallback callback;

    public BatchDeleteResponseCallback(RemoteDataSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
