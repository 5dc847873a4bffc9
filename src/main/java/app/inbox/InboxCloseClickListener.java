/*
 * Finishes the inbox activity when the view this listener is attached to is clicked, which closes
 * the inbox screen.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxCloseClickListener implements View.OnClickListener {
  public final InboxActivity activity;

  @Override
  public final void onClick(View it) {
    InboxActivity.Companion companion = InboxActivity.Companion;
    InboxActivity inboxActivity = activity;
    inboxActivity.finish();
  }

  public InboxCloseClickListener(InboxActivity activity) {
    this.activity = activity;
  }
}
