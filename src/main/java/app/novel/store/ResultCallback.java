/*
 * Result contract: onSuccess carries the value, while onFailure carries nothing.
 */
package app.novel.store;

public interface ResultCallback<T> {

  void onSuccess(T result);

  void onFailure();
}
