/*
 * Forwards the outcome of a request for FAQDetailsInfo to a ResultCallback. An error keeps its
 * code and message, a success passes on only the data, and both are skipped when the callback is
 * null.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class FaqDetailsCallback extends AppCallback<FAQDetailsInfo> {

    public final ResultCallback callback;

    /**
     * Only the callback is stored, so this constructor and the one-argument one build the same
     * object.
     */
    public FaqDetailsCallback(FeedbackApi feedbackApi2, ResultCallback callback) {
        this.callback = callback;
    }

    /** For a presenter that takes the details itself (it is the ResultCallback). */
    public FaqDetailsCallback(ResultCallback callback) {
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
            // The details may be null; they reach the callback as given.
            callback.onSuccess(o);
        }
    }
}
