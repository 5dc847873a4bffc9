/*
 * accept writes a warning under the tag "RxJava" with the throwable attached and never rethrows,
 * so the error stops here.
 */
package app.main;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * RxJava's global error handler: errors that no subscriber can take any more (for example after
 * a dispose) are logged instead of crashing the app.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    public final AppSession session;

    public ErrorConsumer(AppSession session) {
        this.session = session;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.w("RxJava", "Undeliverable error", throwable);
    }
}
