/*
 * Both outcomes are forwarded to a raw ResultCallback. On success only the RetainAwardInfo reaches
 * it; the code and msg are discarded.
 */
package app.novel.android.core.book.remote;

import com.cylerix.android.novelcore.book.entity.RetainAwardInfo;

import app.book.remote.BookRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Passes the reply of /retain/award (the user's retention award) on to the callback. */
public class RetainAwardResponseCallback extends AppCallback<RetainAwardInfo> {

    public final BookRepository repository;
    public final ResultCallback callback;

    public RetainAwardResponseCallback(BookRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RetainAwardInfo data, int code, String msg) {
        // With no callback the reply is ignored, so a caller may pass null when it does not need
        // the award.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Error code and message are passed through unchanged for the caller to interpret.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
