/*
 * Adapts an RxJava success value to ResultListener.onSuccess, which takes Object, so T is lost
 * here; with a null listener the value is dropped.
 */
package app.util3.tool.rx;

import app.util3.tools.rx.ResultListener;
import io.reactivex.functions.Consumer;

/** Passes the supplier's result to the listener's onSuccess. */
public class SuccessHandler<T> implements Consumer<T> {

    public final ResultListener listener;

    public SuccessHandler(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(T result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
