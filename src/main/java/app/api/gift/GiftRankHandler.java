/*
 * A network callback that forwards the gift rank list, or the error code and message, unchanged to
 * a ResultCallback. The code and message of a successful reply are dropped.
 */
package app.api.gift;

import com.cylerix.android.novelcore.book.entity.GiftRankInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /gift/rank: the users who sent gifts to a book, passed on to the callback.
 */
public class GiftRankHandler extends AppCallback<List<GiftRankInfo>> {
    public final GiftRemoteSource source;
    public final ResultCallback callback;

    public GiftRankHandler(GiftRemoteSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<GiftRankInfo> data, int code, String msg) {
        // With a null callback the reply is dropped without error.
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
