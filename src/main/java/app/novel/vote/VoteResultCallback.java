/*
 * Relays a vote request's outcome to a ResultCallback unchanged: the EmptyInfo body on success,
 * and the code and message on error.
 */
package app.novel.vote;

import com.cylerix.android.novelcore.book.entity.EmptyInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /yearEndAct/vote: success or the server's error code go to the callback.
 */
public class VoteResultCallback extends AppCallback<EmptyInfo> {
    public final VoteRepository repository;
    public final ResultCallback callback;

    public VoteResultCallback(VoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(EmptyInfo data, int code, String msg) {
        // With no callback, both outcomes are dropped. A vote reply never changes the repository's
        // voteInfo.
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
