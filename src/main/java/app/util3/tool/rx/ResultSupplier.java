/*
 * Produces one result; whatever it throws becomes the Single's error.
 */
package app.util3.tool.rx;

/** Work that AppUtils.subscribeAndObserve runs off the main thread; its result goes to a ResultListener. */
public interface ResultSupplier<T> {

    T apply() throws Exception;
}
