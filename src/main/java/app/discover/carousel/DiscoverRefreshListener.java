/*
 * Pull-to-refresh handler for a discover page: it first notifies the fragment's optional scroll
 * listener through onPageRefresh, then reloads the page's cards through the presenter using the
 * page's pageId and position.
 */
package app.discover.carousel;

import app.home.presenter.DiscoverCardPresenter;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverRefreshListener implements OnRefreshListener {
    public final DiscoverPageFragment owner;

    public DiscoverRefreshListener(DiscoverPageFragment discoverPageFragment) {
        this.owner = discoverPageFragment;
    }

    @Override
    public final void onRefresh() {
        DiscoverPageFragment discoverPageFragment = this.owner;
        Intrinsics.checkNotNullParameter(discoverPageFragment, "this$0");
        DiscoverPageFragment.PageScrollListener pageScrollListener = discoverPageFragment.scrollListener;
        // scrollListener may be unset; the refresh still goes ahead without it.
        if (pageScrollListener != null) {
            pageScrollListener.onPageRefresh();
        }
        DiscoverCardPresenter discoverCardPresenter = (DiscoverCardPresenter) discoverPageFragment.presenter;
        HomeCardInfo homeCardInfo = discoverPageFragment.homeCardInfo;
        // Unlike load-more, refresh requires homeCardInfo: checkNotNull throws a
        // NullPointerException when it is missing.
        Intrinsics.checkNotNull(homeCardInfo);
        discoverCardPresenter.loadCards(homeCardInfo.pageId, false, discoverPageFragment.position);
    }
}
