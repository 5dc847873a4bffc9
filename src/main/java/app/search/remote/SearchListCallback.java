/*
 * Forwards a request's outcome to a ResultCallback, casting success data to a raw ArrayList.
 * Errors pass through with their code and message, and a null callback ignores both outcomes.
 */
package app.search.remote;

import app.util3.common.callback.ResultCallback;

import java.util.ArrayList;

public class SearchListCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public SearchListCallback(SearchApi api, ResultCallback callback) {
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
        // The raw cast does not check element types, and a body that is not an ArrayList throws
        // ClassCastException.
        ArrayList list = (ArrayList) data;

        if (null != callback) {
            callback.onSuccess(list);
        }
    }
}
