/*
 * Relays a FeedbackDetailsInfo response to a ResultCallback. An error passes its code and message
 * through, a success passes only the data, and with a null callback nothing is relayed.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class FeedbackDetailsCallback extends AppCallback<FeedbackDetailsInfo> {

    public final ResultCallback callback;

    public FeedbackDetailsCallback(FeedbackApi feedbackApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable FeedbackDetailsInfo o, int code, String msg) {
        // The code and message of a successful response are not forwarded, and a null payload is
        // passed through unchanged.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
