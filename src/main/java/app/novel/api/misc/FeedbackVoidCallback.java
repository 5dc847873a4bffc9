/*
 * Reports a request that returns no body to a ResultCallback. Errors keep their code and message,
 * and success calls onSuccess with the payload.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class FeedbackVoidCallback extends AppCallback<Void> {

    public final ResultCallback callback;

    public FeedbackVoidCallback(FeedbackApi feedbackApi1, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable Void o, int code, String msg) {
        // Void has no instances, so o is always null and the call only signals success.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
