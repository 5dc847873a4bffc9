/*
 * Two outcomes, success or failure, and neither carries any data or error detail.
 */
package app.base.callback;

/** Outcome of an operation that carries no data. */
public interface SimpleCallback {
    void onSuccess();

    void onFail();
}
