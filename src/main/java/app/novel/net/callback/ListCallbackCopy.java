/*
 * Bridges AppCallback to ResultCallback for list results. On success the model is cast to List and
 * passed on. On failure the code and error are forwarded. A null callback makes both methods do
 * nothing.
 */
package app.novel.net.callback;

import java.util.List;

import app.util3.net.callback.AppCallback;
import app.util3.common.callback.ResultCallback;

public class ListCallbackCopy extends AppCallback {

    public final ResultCallback callback;

    public ListCallbackCopy(ListRequest request, ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onRequestSucceeded(Object model, int id, String message) {
        List list = (List) model;
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onRequestFailed(int code, String error) {

        if (callback != null) {
            callback.onError(code, error);
        }

    }
}
