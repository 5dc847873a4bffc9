/*
 * Forwards a loaded FeedbackDetailsInfo to FeedbackDetailRequest.onFeedbackDetails. onError is
 * empty, so a failure calls nothing and the view keeps whatever it showed before. A null presenter
 * also makes success a no-op.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo;

import app.util3.common.callback.ResultCallback;

/** /feedback/getUserFeedbackByid result for the presenter; an error leaves the screen empty. */
public class FeedbackDetailCallback implements ResultCallback<FeedbackDetailsInfo> {

    private final FeedbackDetailRequest<?> presenter;

    public FeedbackDetailCallback(FeedbackDetailRequest<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FeedbackDetailsInfo data) {
        if (presenter != null) {
            presenter.onFeedbackDetails(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
