/*
 * Switches the inbox view pager to the tab index captured at construction when the tab is clicked.
 * The pager is looked up in the activity's view cache and skipped if absent.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class InboxTabClickListener implements View.OnClickListener {
  public final InboxActivity activity;
  public final int position;

  @Override
  public final void onClick(View it) {
    InboxActivity inboxActivity = activity;
    int i = position;
    SafeViewPager safeViewPager = (SafeViewPager) inboxActivity._$_findCachedViewById(R.id.viewPager);
    if (safeViewPager != null) {
      // The one-argument setCurrentItem uses the pager's default smooth scroll, unlike
      // InboxTabSwitchRunnable.
      safeViewPager.setCurrentItem(i);
    }
  }

  public InboxTabClickListener(InboxActivity activity, int i) {
    this.activity = activity;
    this.position = i;
  }
}
