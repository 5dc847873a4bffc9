/*
 * Starts a full inbox load by showing the progress bar, hiding the empty-state view and calling
 * InboxManager.loadInboxList with both flags true and the fragment's request callback.
 */
package app.inbox;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class InboxLoadRunnable implements Runnable {
  public final InboxFragment fragment;

  @Override
  public final void run() {
    int i = InboxFragment.initialFlag;
    InboxFragment inboxFragment = fragment;
    // Views come from the fragment's cache and may be null, so each one is checked before use.
    ProgressBar progressBar = (ProgressBar) inboxFragment.getCachedView(R.id.inboxProgress);
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    NoDataView noDataView = (NoDataView) inboxFragment.getCachedView(R.id.noDataView);
    if (noDataView != null) {
      noDataView.setVisibility(View.GONE);
    }
    InboxManager.instance.loadInboxList(true, inboxFragment.requestCallback, true);
  }

  public InboxLoadRunnable(InboxFragment fragment) {
    this.fragment = fragment;
  }
}
