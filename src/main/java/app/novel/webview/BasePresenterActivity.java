/*
 * Activity base that pairs a screen with a presenter: after the base onCreate has set up the
 * views, createPresenter's result gets a weak reference to this activity, and it is detached after
 * the base onDestroy.
 */
package app.novel.webview;

import android.os.Bundle;

import app.util3.mvp.BasePresenter;

import java.lang.ref.WeakReference;

public abstract class BasePresenterActivity<T extends BasePresenter> extends BaseActivity {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.view = new WeakReference<>(this);
        }
    }

    public abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
