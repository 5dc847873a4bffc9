/*
 * Passes a click on to the row holder's content by calling its retry method.
 */
package app.inbox;

import android.view.View;

public final class InboxRetryClickListener implements View.OnClickListener {
  public final InboxAdapter.ItemHolder holder;

  @Override
  public final void onClick(View it) {
    InboxAdapter.ItemHolder itemHolder = holder;
    itemHolder.content.retry();
  }

  public InboxRetryClickListener(InboxAdapter.ItemHolder itemHolder) {
    this.holder = itemHolder;
  }
}
