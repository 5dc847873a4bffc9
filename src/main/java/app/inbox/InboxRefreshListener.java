/*
 * Makes pull-to-refresh act like the empty-state view's refresh action by running the runnable
 * that NoDataView holds. With no view or no runnable set, the refresh triggers nothing.
 */
package app.inbox;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

public final class InboxRefreshListener implements OnRefreshListener {
  public final InboxFragment fragment;

  @Override
  public final void onRefresh() {
    int i = InboxFragment.initialFlag;
    InboxFragment inboxFragment = fragment;
    NoDataView noDataView = (NoDataView) inboxFragment.getCachedView(R.id.noDataView);
    if (noDataView != null) {
      Runnable onClickRefresh = noDataView.getOnClickRefresh();
      if (onClickRefresh != null) {
        onClickRefresh.run();
      }
    }
  }

  public InboxRefreshListener(InboxFragment fragment) {
    this.fragment = fragment;
  }
}
