/*
 * Both outcomes go to another AppCallback of the same type. Unlike the ResultCallback adapters,
 * success keeps its code and message as well as the data.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo;

import app.util3.net.callback.AppCallback;

/** Reply of /feedback/getAutoFeedbackByid, handed on to the wrapped callback. */
public class ApiCallback extends AppCallback<FAQDetailsInfo> {
    public final AppCallback<FAQDetailsInfo> inner;

    public ApiCallback(FeedbackApi feedbackApi, AppCallback<FAQDetailsInfo> inner) {
        this.inner = inner;
    }

    @Override
    public void onError(int code, String msg) {
        // A null inner callback makes the reply a no-op.
        if (inner != null) {
            inner.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable FAQDetailsInfo o, int code, String msg) {
        // o is @Nullable and is passed on as-is, so the inner callback must accept a null
        // FAQDetailsInfo.
        if (inner != null) {
            inner.onSuccess(o, code, msg);
        }
    }
}
