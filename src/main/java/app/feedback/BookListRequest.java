/*
 * Turns callback results into view calls while a view is attached. A successful list is copied
 * into a new ArrayList, and null becomes an empty one, so the view never gets null or the caller's
 * list. A failure sets the unread count to 0, whatever its code.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.person.ui.FeedbackBriefView;
import app.util3.mvp.BasePresenter;

/** Presenter of the user's feedback records. */
public class BookListRequest<V extends FeedbackBriefView> extends BasePresenter<V> {

    public void onFeedbackBriefs(List<FeedbackBriefInfo> list) {
        V v = getView();
        if (v != null) {
            v.showFeedbackBriefs(list == null ? new ArrayList<FeedbackBriefInfo>() : new ArrayList<>(list));
        }
    }

    public void onFeedbackBriefsFailed(int code) {
        V v = getView();
        if (v != null) {
            v.showUnreadCount(0);
        }
    }
}
