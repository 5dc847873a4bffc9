/*
 * Closes the reply dialog on click, using dismissAllowingStateLoss so dismissal does not throw
 * after the dialog's state has been saved.
 */
package app.inbox;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
  public final InboxReplyDialog dialog;

  @Override
  public final void onClick(View it) {
    InboxReplyDialog inboxReplyDialog = dialog;
    inboxReplyDialog.dismissAllowingStateLoss();
  }

  public DialogCloseClickListener(InboxReplyDialog inboxReplyDialog) {
    this.dialog = inboxReplyDialog;
  }
}
