/*
 * Forwards a CommentReplySuccessInfo from the network layer to an optional ResultCallback,
 * dropping the response code and message on success and passing both through on error.
 */
package app.novel.comment.request;

import com.cylerix.android.novelcore.comment.entity.CommentReplySuccessInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class ReplySuccessCallback extends AppCallback<CommentReplySuccessInfo> {
    public final ResultCallback callback;

    public ReplySuccessCallback(CommentApi api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommentReplySuccessInfo data, int code, String msg) {
        // A null callback discards the result.
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
