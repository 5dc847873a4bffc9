/*
 * Whatever the score request returns, typed only as Object, is handed to a raw ResultCallback.
 * Errors keep their code and message.
 */
package app.novel.base.data.chapter.request;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /chapter/set_translate_score, handed to the callback. */
public class ScoreResultCallback extends AppCallback<Object> {
    public final ResultCallback callback;

    public ScoreResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is a raw type, so passing data produces an unchecked warning that is suppressed
     * here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data, int code, String msg) {
        // The success code and message are discarded; only the data goes on.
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
