/*
 * Asks InboxManager for more inbox messages when the list reaches its end, passing the fragment's
 * request callback and false for both flags, where InboxLoadRunnable passes true.
 */
package app.inbox;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

public final class InboxLoadMoreListener implements OnLoadMoreListener {
  public final InboxFragment fragment;

  @Override
  public final void onLoadMore() {
    int i = InboxFragment.initialFlag;
    InboxFragment inboxFragment = fragment;
    InboxManager.instance.loadInboxList(false, inboxFragment.requestCallback, false);
  }

  public InboxLoadMoreListener(InboxFragment fragment) {
    this.fragment = fragment;
  }
}
