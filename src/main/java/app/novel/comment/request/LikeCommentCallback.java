/*
 * Relays a Void network result to an optional ResultCallback; CommentApi.filterUser uses it to
 * report the outcome, with code and message on failure.
 */
package app.novel.comment.request;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class LikeCommentCallback extends AppCallback<Void> {
    public final ResultCallback callback;

    public LikeCommentCallback(CommentApi api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void data, int code, String msg) {
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
