/*
 * A null result from createPresenter() is allowed: attach and detach are then skipped, and
 * presenter stays null. The presenter outlives view recreation, because it is attached in onCreate
 * and detached only in onDestroy.
 */
package app.novel.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util3.mvp.BasePresenter;

/**
 * A BaseFragment driven by a presenter: createPresenter() runs in onCreate, so the presenter is
 * there when initViews runs; it is attached to this fragment and detached in onDestroy.
 */
public abstract class BasePresenterFragment<T extends BasePresenter> extends BaseFragment {

    public T presenter;

    public abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // attachView is called on a raw BasePresenter, hence the unchecked warning.
            presenter.attachView(this);
        }
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The view is detached before super.onDestroy runs.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
