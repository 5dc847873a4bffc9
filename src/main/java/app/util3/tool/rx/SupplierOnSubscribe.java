/*
 * Bridges a ResultSupplier into RxJava's Single: each subscription calls the supplier afresh on
 * whatever thread the subscription runs and signals exactly one of success or error.
 */
package app.util3.tool.rx;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Runs the supplier when the Single is subscribed and emits its result. A Single cannot carry
 * null, so a null result is emitted as a NullPointerException; any exception from the supplier
 * is emitted as the error.
 */
public class SupplierOnSubscribe<T> implements SingleOnSubscribe<T> {

    public final ResultSupplier<T> supplier;

    public SupplierOnSubscribe(ResultSupplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribe(SingleEmitter<T> emitter) {
        T result;
        try {
            result = supplier.apply();
        } catch (Throwable e) {
            emitter.onError(e);
            return;
        }
        if (result == null) {
            emitter.onError(new NullPointerException("The supplier returned null"));
        } else {
            emitter.onSuccess(result);
        }
    }
}
