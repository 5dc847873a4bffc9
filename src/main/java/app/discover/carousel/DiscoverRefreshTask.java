/*
 * Runnable that reloads the discover fragment's page list by calling loadPageList(false) on its
 * presenter.
 */
package app.discover.carousel;

import app.home.presenter.PageListPresenter;
import app.novel.fragment.BasePresenterFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverRefreshTask implements Runnable {
    public final DiscoverFragment owner;

    public DiscoverRefreshTask(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void run() {
        // The owner is used only as a BasePresenterFragment for its presenter field, and the cast
        // below throws ClassCastException if that presenter is not a PageListPresenter.
        BasePresenterFragment fragment = this.owner;
        DiscoverFragment discoverFragment2 = DiscoverFragment.Instance;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((PageListPresenter) fragment.presenter).loadPageList(false);
    }
}
