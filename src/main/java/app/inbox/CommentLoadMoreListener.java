/*
 * Loads the next page of reply notices when the comment list reaches its end, by advancing a page
 * counter shared through an IntRef and requesting that page with 10 per page.
 */
package app.inbox;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Ref;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
  public final Ref.IntRef page;
  public final CommentFragment fragment;

  @Override
  public final void onLoadMore() {
    int latestCommentCount = CommentFragment.Companion.getLatestCommentCount();
    Ref.IntRef intRef = page;
    CommentFragment commentFragment = fragment;
    int rIndex = intRef.element + 1;
    // The counter is advanced before the request, so page 1 becomes 2, and the holder keeps the
    // value across calls.
    intRef.element = rIndex;
    commentFragment.getInboxCommentViewModel().loadReplyNotices(rIndex, 10);
  }

  public CommentLoadMoreListener(Ref.IntRef intRef, CommentFragment fragment) {
    this.page = intRef;
    this.fragment = fragment;
  }
}
