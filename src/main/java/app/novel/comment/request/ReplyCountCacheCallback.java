/*
 * Receives a reply count, records positive counts in the owning CommentApi's shared countCache,
 * then forwards the count to the optional caller whether or not it was cached.
 */
package app.novel.comment.request;

import java.util.HashMap;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class ReplyCountCacheCallback extends AppCallback<Long> {
    public final CommentApi api;
    public final long bookId;
    public final String chapterId;
    public final ResultCallback callback;

    public ReplyCountCacheCallback(CommentApi api, long bookId, String chapterId, ResultCallback callback) {
        this.api = api;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Long data, int code, String msg) {
        // countCache starts null, so the map is created on the first successful response.
        if (api.countCache == null) api.countCache = new HashMap<>();
        // Zero or negative counts are not stored; the key is string concatenation, so bookId 7
        // with chapterId "12" gives "712".
        if (data > 0) api.countCache.put(bookId + chapterId, data);
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
