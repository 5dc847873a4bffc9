/*
 * Turns error keys emitted to the new-comment screen into UI feedback. A paging error ends the
 * list's refresh indicator. A list error puts the no-data view into its error state. An upload
 * error shows the server-error toast.
 */
package app.comment.details;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.util3.toast.ToastUtils;
import androidx.lifecycle.Observer;

public final class NewCommentErrorObserver implements Observer {
    public final CommentNewActivity activity;

    public NewCommentErrorObserver(CommentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentNewActivity activity = this.activity;
        String errorType = (String) obj;
        // The checks are separate ifs, but the keys are distinct, so at most one branch runs for
        // each emission.
        if ("BookcommentList_paging".equals(errorType)) {
            LRecyclerView recyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
            // Only this branch checks the view for null; the others assume it exists.
            if (recyclerView != null) {
                recyclerView.refreshComplete();
            }
        }
        if ("BookcommentList".equals(errorType)) {
            ((NoDataView) activity._$_findCachedViewById(R.id.noDataView)).showErrorState(-1002);
        }
        if ("uploadBookcomment".equals(errorType)) {
            ToastUtils.show(activity.getResources().getString(R.string.img_sever_error), 1);
        }
    }
}
