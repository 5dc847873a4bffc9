/*
 * Turns error keys emitted to the comment details screen into UI feedback. A paging error only
 * ends the list's refresh or load-more indicator. List and reply errors show the same server-error
 * toast.
 */
package app.comment.details;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.util3.toast.ToastUtils;
import androidx.lifecycle.Observer;

public final class CommentDetailsErrorObserver implements Observer {
    public final CommentDetailsActivity activity;

    public CommentDetailsErrorObserver(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDetailsActivity activity = this.activity;
        String errorType = (String) obj;
        // The keys are matched exactly, and any other string is ignored.
        if ("ReplyListPagindError".equals(errorType)) {
            ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).refreshComplete();
        } else if ("ReplyListError".equals(errorType)) {
            ToastUtils.show(activity.getResources().getString(R.string.img_sever_error), 1);
        } else if ("ReplyError".equals(errorType)) {
            ToastUtils.show(activity.getResources().getString(R.string.img_sever_error), 1);
        }
    }
}
