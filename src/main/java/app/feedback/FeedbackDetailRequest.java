/*
 * Shows the details on the attached view. A detached view or a null info is skipped silently, so
 * the screen keeps its previous content.
 */
package app.feedback;

import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo;

import app.novel.person.ui.FeedbackDetailsView;
import app.util3.mvp.BasePresenter;

/** Presenter of one submitted feedback and its replies. */
public class FeedbackDetailRequest<V extends FeedbackDetailsView> extends BasePresenter<V> {

    public void onFeedbackDetails(FeedbackDetailsInfo info) {
        V v = getView();
        if (v != null && info != null) {
            v.showFeedbackDetails(info);
        }
    }
}
