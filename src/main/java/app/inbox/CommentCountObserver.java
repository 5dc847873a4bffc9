/*
 * Reacts to each new integer value from an observed source by ending the comment list's loading
 * state, then passes the adapter's item count and that value to the empty-state view.
 */
package app.inbox;

import androidx.lifecycle.Observer;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import kotlin.jvm.internal.Ref;

public final class CommentCountObserver implements Observer {
  public final CommentFragment fragment;
  /**
   * Shared mutable holder, so the adapter is read at callback time and one stored after
   * construction is still seen.
   */
  public final Ref.ObjectRef commentAdapter;

  @Override
  public final void onChanged(Object obj) {
    int latestCommentCount = CommentFragment.Companion.getLatestCommentCount();
    CommentFragment commentFragment = fragment;
    Ref.ObjectRef objectRef = commentAdapter;
    ProgressBar progressBar = (ProgressBar) commentFragment.findCachedView(R.id.commentProgress);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    ((LRecyclerView) commentFragment.findCachedView(R.id.rv_comment_box)).refreshComplete();
    NoDataView noDataView = (NoDataView) commentFragment.findCachedView(R.id.noDataView);
    if (noDataView != null) {
      InboxCommentAdapter adapter = (InboxCommentAdapter) objectRef.element;
      // A null adapter counts as zero items, and obj must be an Integer or the cast fails.
      noDataView.updateState(adapter != null ? adapter.getItemCount() : 0, (Integer) obj);
    }
  }

  public CommentCountObserver(CommentFragment fragment, Ref.ObjectRef objectRef) {
    this.fragment = fragment;
    this.commentAdapter = objectRef;
  }
}
