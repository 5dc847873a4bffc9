/*
 * The VoteBookRankInfo reply is forwarded to a raw ResultCallback: on success just the data, on
 * failure the code and message.
 */
package app.novel.base.data.vote.request;

import com.cylerix.android.novelcore.yearact.entity.VoteBookRankInfo;

import app.novel.vote.VoteRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /yearEndAct/bookRankInfo (a book's place in the vote), handed to the callback. */
public class BookRankCall extends AppCallback<VoteBookRankInfo> {
    public final ResultCallback callback;

    public BookRankCall(VoteRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The raw callback makes this call unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(VoteBookRankInfo data, int code, String msg) {
        // A null callback makes success a no-op, and the server's success code and msg are never
        // forwarded.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Error code and message reach the callback unchanged.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
