/*
 * Bridges a ResultListener to a ResultCallback, forwarding errors as onFailure and casting success
 * values to a List before passing them on.
 */
package app.novel.store;

import app.util3.tools.rx.ResultListener;

import java.util.List;

public class CallbackAdapter implements ResultListener {
  public final ResultCallback callback;

  public CallbackAdapter(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onError(String msg) {
    if (callback != null) {
      callback.onFailure();
    }
  }

  @Override
  public void onSuccess(Object o) {
    // The cast runs before the null check, so a non-List value throws even when no callback is
    // set.
    List resultList = (List) o;
    if (callback != null) {
      callback.onSuccess(resultList);
    }
  }
}
