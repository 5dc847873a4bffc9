/*
 * The list of VoteDetailInfo is forwarded to a raw ResultCallback: on success just the list, on
 * failure the code and message.
 */
package app.novel.base.data.vote.request;

import com.cylerix.android.novelcore.yearact.entity.VoteDetailInfo;

import java.util.List;

import app.novel.vote.VoteRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /yearEndAct/voteDetail (the latest votes for a book), handed to the callback. */
public class VoteDetailCall extends AppCallback<List<VoteDetailInfo>> {
    public final ResultCallback callback;

    public VoteDetailCall(VoteRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The raw callback type makes the call unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(List<VoteDetailInfo> data, int code, String msg) {
        // The list goes on as parsed, so it may be null or empty; the code and msg are dropped.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Error code and message pass through unchanged; a null callback skips them.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
