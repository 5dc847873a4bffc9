/*
 * A SingleObserver that only registers its subscription with the ChapterLoader. Both the Boolean
 * result and any error are ignored.
 */
package app.reader.purchase;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class BooleanSubscriber implements SingleObserver<Boolean> {
    public final ChapterLoader presenter;

    public BooleanSubscriber(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Hands the Disposable to presenter.addDisposable as soon as the subscription starts.
        this.presenter.addDisposable(disposable);
    }

    @Override
    public void onSuccess(Boolean value) {
    }
}
