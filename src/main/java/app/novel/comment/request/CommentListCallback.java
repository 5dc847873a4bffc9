/*
 * Relays a comment List from the network layer to an optional ResultCallback, passing the list on
 * success and code with message on error.
 */
package app.novel.comment.request;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class CommentListCallback extends AppCallback<List> {
    public final ResultCallback callback;

    public CommentListCallback(CommentApi api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List data, int code, String msg) {
        // A null callback discards the result.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
