/*
 * Adapts an RxJava error to ResultListener.onError as text; with a null listener the error is
 * dropped.
 */
package app.util3.tool.rx;

import app.util3.tools.rx.ResultListener;
import io.reactivex.functions.Consumer;

/** Passes the supplier's error message to the listener's onError. */
public class ErrorHandler implements Consumer<Throwable> {

    public final ResultListener listener;

    public ErrorHandler(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable error) {
        if (listener != null) {
            // A null error passes null, while an error without a message passes the text null,
            // from String.valueOf.
            listener.onError(error == null ? null : String.valueOf(error.getMessage()));
        }
    }
}
