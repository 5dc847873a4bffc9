/*
 * When the inbox activity has no registered callbacks, runs AuthStateManager.check against it.
 * With one or more callbacks it does nothing.
 */
package app.inbox;

import com.cylerix.android.novel.inbox.InboxActivity;

import app.auth.state.manager.AuthStateManager;

public final class InboxEmptyCheckRunnable implements Runnable {
  public final InboxActivity activity;

  @Override
  public final void run() {
    InboxActivity.Companion companion = InboxActivity.Companion;
    InboxActivity inboxActivity = activity;
    if (inboxActivity.getCallbacks().size() == 0) {
      AuthStateManager.check(inboxActivity);
    }
  }

  public InboxEmptyCheckRunnable(InboxActivity activity) {
    this.activity = activity;
  }
}
