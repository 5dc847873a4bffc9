/*
 * Receives the gift list reply, runs it through GiftListParser and hands the result to the
 * ResultCallback. Errors go straight through with their code and message.
 */
package app.novel.main.data.book.remote.gift;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /gift/list: the gifts on offer, cleaned by the parser and passed on to the callback.
 */
public class GiftListCallback extends AppCallback<List<GiftInfo>> {
    /**
     * Must be set whenever callback is, because onSuccess calls parse without a null check.
     */
    public final GiftListParser parser;
    public final ResultCallback callback;

    public GiftListCallback(GiftListParser parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<GiftInfo> data, int code, String msg) {
        if (callback != null) {
            // parse never returns null, so the receiver gets an empty list when the reply had no
            // data.
            callback.onSuccess(parser.parse(data));
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
