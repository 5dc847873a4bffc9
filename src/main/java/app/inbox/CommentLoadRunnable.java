/*
 * Starts a fresh comment load by showing the progress bar, hiding the empty-state view and
 * requesting page 1 of reply notices with 10 per page.
 */
package app.inbox;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class CommentLoadRunnable implements Runnable {
  public final CommentFragment fragment;

  @Override
  public final void run() {
    int latestCommentCount = CommentFragment.Companion.getLatestCommentCount();
    CommentFragment commentFragment = fragment;
    ProgressBar progressBar = (ProgressBar) commentFragment.findCachedView(R.id.commentProgress);
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    NoDataView noDataView = (NoDataView) commentFragment.findCachedView(R.id.noDataView);
    if (noDataView != null) {
      noDataView.setVisibility(View.GONE);
    }
    // Always requests page 1, and the page counter used by CommentLoadMoreListener is not touched
    // here.
    commentFragment.getInboxCommentViewModel().loadReplyNotices(1, 10);
  }

  public CommentLoadRunnable(CommentFragment fragment) {
    this.fragment = fragment;
  }
}
