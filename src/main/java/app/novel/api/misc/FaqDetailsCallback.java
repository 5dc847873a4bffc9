package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo;

import base.common.callback.ResultCallback;
import base.net.callback.AppCallback;

/**
 * Relays FAQDetailsInfo to the ResultCallback. Only the data reaches onSuccess, while onError
 * receives both the code and the message.
 */
public class FaqDetailsCallback extends AppCallback<FAQDetailsInfo> {

    public final ResultCallback callback;

    public FaqDetailsCallback(FeedbackApi feedbackApi2, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable FAQDetailsInfo o, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
