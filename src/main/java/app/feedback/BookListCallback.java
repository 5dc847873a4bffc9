/*
 * On success the feedback list goes to BookListRequest.onFeedbackBriefs. On error only the code
 * goes on, to onFeedbackBriefsFailed, and the message is dropped. A null presenter turns both
 * calls into no-ops.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;

/** /feedback/getUserFeedback result for the presenter. */
public class BookListCallback implements ResultCallback<List<FeedbackBriefInfo>> {

    private final BookListRequest<?> presenter;

    public BookListCallback(BookListRequest<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<FeedbackBriefInfo> data) {
        if (presenter != null) {
            presenter.onFeedbackBriefs(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter != null) {
            presenter.onFeedbackBriefsFailed(code);
        }
    }
}
