package app.gift;

import com.cylerix.android.novelcore.yearact.entity.VoteBookRankInfo;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.VoteDataView;

/**
 * Passes vote rank info to the holder's current listener, read when the response arrives, and does
 * nothing when the listener is null; errors have no visible effect.
 */
public class VoteRankCallback implements ResultCallback {
  public final CallbackHolder holder;

  public VoteRankCallback(CallbackHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onSuccess(Object o) {
    VoteBookRankInfo data = (VoteBookRankInfo) o;
    VoteDataView listener = holder.listener;
    if (listener == null) {
      return;
    }

    listener.showBookRank(data);
  }

  @Override
  public void onError(int code, String message) {
    if (holder.listener == null) {
      return;
    }
  }
}
