package app.novel.api.misc;

import androidx.annotation.Nullable;

import base.common.callback.ResultCallback;
import base.net.callback.AppCallback;

/**
 * For calls with no response body. Success passes a Void, always null, through. Errors keep their
 * code and message.
 */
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
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
