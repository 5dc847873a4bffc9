/*
 * Holds the screen weakly, so a late request cannot keep it in memory, and gathers the presenter's
 * RxJava subscriptions so they end together.
 */
package app.util3.mvp;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base of the app's presenters: holds its view weakly and the requests it started. */
public class BasePresenter<V> {

    public WeakReference<V> view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V v) {
        view = new WeakReference<>(v);
    }

    /**
     * Also disposes every added subscription; CompositeDisposable.clear keeps the container usable
     * for a later attach.
     */
    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
        clear();
    }

    public V getView() {
        // Null before attachView, after detachView, or once the screen is garbage collected.
        return view == null ? null : view.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    public void clear() {
        disposables.clear();
    }
}
