/*
 * Passes a vote detail list to the holder's current listener and does nothing when there is none;
 * errors have no visible effect.
 */
package app.gift;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.VoteDataView;

import java.util.List;

public class VoteListCallback implements ResultCallback {
  public final CallbackHolder holder;

  public VoteListCallback(CallbackHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    // Read at call time, so a listener replaced or cleared in the holder after the request is
    // respected.
    VoteDataView listener = holder.listener;
    if (listener == null) {
      return;
    }

    listener.showVoteDetails(data);
  }

  @Override
  public void onError(int code, String message) {
    if (holder.listener == null) {
      return;
    }
  }
}
