/*
 * Hands the automatic-reply list to the attached view as a copy, so the view may keep or change
 * it.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.Feedbackdata;

import java.util.ArrayList;
import java.util.List;

import app.novel.person.ui.FeedbackListView;
import app.util3.mvp.BasePresenter;

/** Presenter of the FAQ list (automatic replies). */
public class ReplyListRequest<V extends FeedbackListView> extends BasePresenter<V> {

    public void onFeedbackList(List<Feedbackdata> list) {
        V v = getView();
        // A detached view drops the list, and a null list reaches the view as null.
        if (v != null) {
            v.showFeedbackList(list == null ? null : new ArrayList<>(list));
        }
    }
}
