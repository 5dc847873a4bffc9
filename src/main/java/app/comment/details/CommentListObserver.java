/*
 * Receives each loaded page of replies for the comment details screen. It always ends the list's
 * refresh indicator, marks the list as finished when a short page arrives, and appends the page to
 * the reply adapter shared through an ObjectRef. That ref must already hold a ReplyAdapter when a
 * page arrives.
 */
package app.comment.details;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CommentListObserver implements Observer {
    public final CommentDetailsActivity activity;
    public final ObjectRef commentRecycleAdapter;

    public CommentListObserver(CommentDetailsActivity activity, ObjectRef commentRecycleAdapter) {
        this.activity = activity;
        this.commentRecycleAdapter = commentRecycleAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDetailsActivity activity = this.activity;
        ObjectRef commentRecycleAdapter = this.commentRecycleAdapter;
        List list = (List) obj;
        ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).refreshComplete();
        // a page with fewer than 10 replies is the last one
        if (list != null && list.size() < 10) {
            ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).setNoMore(true);
        }
        // Replies are appended rather than replaced, so each page adds to the earlier ones. A null
        // list still ends the refresh but leaves the adapter unchanged.
        ReplyAdapter adapter = (ReplyAdapter) commentRecycleAdapter.element;
        if (list != null) {
            adapter.comments.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
