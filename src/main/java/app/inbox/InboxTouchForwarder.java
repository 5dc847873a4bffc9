/*
 * Forwards every touch event on the attached view to the row's view pager and returns whether the
 * pager consumed it.
 */
package app.inbox;

import android.view.MotionEvent;
import android.view.View;

public final class InboxTouchForwarder implements View.OnTouchListener {
  public final InboxAdapter.ItemHolder holder;

  @Override
  public final boolean onTouch(View it, MotionEvent motionEvent) {
    InboxAdapter.ItemHolder itemHolder = holder;
    return itemHolder.viewPager.dispatchTouchEvent(motionEvent);
  }

  public InboxTouchForwarder(InboxAdapter.ItemHolder itemHolder) {
    this.holder = itemHolder;
  }
}
