/*
 * Moves the inbox view pager to the tab index captured at construction when run, and skips the
 * move if the pager is absent from the activity's view cache.
 */
package app.inbox;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class InboxTabSwitchRunnable implements Runnable {
  public final InboxActivity activity;
  public final int position;

  @Override
  public final void run() {
    InboxActivity inboxActivity = activity;
    int i = position;
    InboxActivity.Companion companion = InboxActivity.Companion;
    SafeViewPager safeViewPager = (SafeViewPager) inboxActivity._$_findCachedViewById(R.id.viewPager);
    if (safeViewPager != null) {
      // false disables the smooth scroll, so the page changes at once instead of animating as in
      // InboxTabClickListener.
      safeViewPager.setCurrentItem(i, false);
    }
  }

  public InboxTabSwitchRunnable(InboxActivity activity, int i) {
    this.activity = activity;
    this.position = i;
  }
}
