package app.reader.purchase;

public class BooleanSubscriber implements h.a.w<Boolean> {
    public final ChapterLoader presenter;

    public BooleanSubscriber(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onSubscribe(h.a.b0.b disposable) {
        // Registers the subscription through the loader's addDisposable. The value and any error
        // are ignored.
        this.presenter.addDisposable(disposable);
    }

    @Override
    public void onSuccess(Boolean value) {
    }
}
