/*
 * Receives each page of comment replies, stops the loading indicators, marks the list as exhausted
 * when a page is short, and shows an empty state when nothing has loaded at all. The page is
 * appended to the adapter taken from a shared holder. Then the read flag of every reply held so
 * far is recomputed from the latest and saved comment counts.
 */
package app.inbox;

import androidx.lifecycle.Observer;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.util2.AppUtils;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CommentListObserver implements Observer {
  public final CommentFragment fragment;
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
    List list = (List) obj;
    // Pages are requested 10 at a time by CommentLoadMoreListener and CommentLoadRunnable, so a
    // shorter page, such as 7 items, means no further page exists.
    if (list != null && list.size() < 10) {
      ((LRecyclerView) commentFragment.findCachedView(R.id.rv_comment_box))
          .setNoMore(true);
    }
    // Error state -1004 is shown only when the fragment holds no comments and this page is empty
    // too.
    if (commentFragment.comments.size() == 0 && list.size() == 0) {
      NoDataView noDataView =
          (NoDataView) commentFragment.findCachedView(R.id.noDataView);
      if (noDataView != null) {
        noDataView.showErrorState(-1004);
      }
    }
    InboxCommentAdapter inboxCommentAdapter = (InboxCommentAdapter) objectRef.element;
    if (!AppUtils.isEmpty((List) obj)) {
      inboxCommentAdapter.replies.addAll((List) obj);
      // Replies before this index are the unread ones
      int rIndex = latestCommentCount - CommentFragment.Companion.getSavedCommentCount();
      int size = inboxCommentAdapter.replies.size();
      // Example: latest 15 and saved 12 give rIndex 3, so replies 0 to 2 become unread and the
      // rest read. A zero or negative rIndex marks all of them read.
      for (int i = 0; i < size; i++) {
        CommentReplyInfo commentReplyInfo = inboxCommentAdapter.replies.get(i);
        if (i < rIndex) {
          commentReplyInfo.isRead = false;
        } else {
          commentReplyInfo.isRead = true;
        }
      }
    }
    // Runs even for an empty page, so the list still redraws after a refresh ends.
    inboxCommentAdapter.notifyDataSetChanged();
  }

  public CommentListObserver(CommentFragment fragment, Ref.ObjectRef objectRef) {
    this.fragment = fragment;
    this.commentAdapter = objectRef;
  }
}
