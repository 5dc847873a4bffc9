/*
 * Forwards a RetainAwardInfo result from the network layer to an optional ResultCallback, dropping
 * the response code and message on success and passing both through on error.
 */
package app.book.remote;

import com.cylerix.android.novelcore.book.entity.RetainAwardInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class RetainAwardCallback extends AppCallback<RetainAwardInfo> {
    public final ResultCallback callback;

    public RetainAwardCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RetainAwardInfo data, int code, String msg) {
        // A null callback turns the result into a no-op.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
