/*
 * Forwards a request's outcome to a ResultCallback, casting success data to
 * SearchConfigResultInfo. Errors keep their code and message, and a null callback ignores both
 * outcomes.
 */
package app.search.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo;

public class SearchConfigCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public SearchConfigCallback(SearchApi api, ResultCallback callback) {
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
        // A body of another type throws ClassCastException here, while null is handed on
        // unchanged.
        SearchConfigResultInfo info = (SearchConfigResultInfo) data;

        if (null != callback) {
            callback.onSuccess(info);
        }
    }
}
