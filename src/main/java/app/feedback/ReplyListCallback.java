/*
 * Passes the loaded list to ReplyListRequest.onFeedbackList. An error passes null instead and
 * drops code and message, so the presenter's null handling decides what is shown. A null presenter
 * turns both calls into no-ops.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.Feedbackdata;

import java.util.List;

import app.util3.common.callback.ResultCallback;

/** /feedback/getAutoFeedback result for the presenter; an error shows an empty list. */
public class ReplyListCallback implements ResultCallback<List<Feedbackdata>> {

    private final ReplyListRequest<?> presenter;

    public ReplyListCallback(ReplyListRequest<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Feedbackdata> data) {
        if (presenter != null) {
            presenter.onFeedbackList(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter != null) {
            presenter.onFeedbackList(null);
        }
    }
}
