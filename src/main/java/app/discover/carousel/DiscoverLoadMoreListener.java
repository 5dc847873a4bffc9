/*
 * Load-more handler for a discover page list, with two paths chosen by the owner's isFooterShown
 * flag. With the flag set, it sends a request to "/book/mayLike" with an empty parameter map, and
 * the response goes to a ListCallback that wraps the shared list request and a CardCacheCallback
 * built around the page's presenter. Otherwise it asks the presenter to request more cards for the
 * page's pageId and position.
 */
package app.discover.carousel;

import app.home.presenter.CardCacheCallback;
import app.home.presenter.DiscoverCardPresenter;
import app.core.http.HttpClient;
import app.novel.net.callback.ListRequest;
import app.novel.net.callback.ListCallback;
import app.settings.ApiConfig;
import app.util2.AppUtils;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DiscoverLoadMoreListener implements OnLoadMoreListener {
    public final DiscoverPageFragment owner;

    public DiscoverLoadMoreListener(DiscoverPageFragment discoverPageFragment) {
        this.owner = discoverPageFragment;
    }

    @Override
    public final void onLoadMore() {
        DiscoverPageFragment discoverPageFragment = this.owner;
        Intrinsics.checkNotNullParameter(discoverPageFragment, "this$0");
        // isFooterShown selects the recommendation feed over the page's own card paging, and the
        // early return keeps the two paths from both running.
        if (discoverPageFragment.isFooterShown) {
            DiscoverCardPresenter discoverCardPresenter = (DiscoverCardPresenter) discoverPageFragment.presenter;
            ListRequest listRequest = AppUtils.getInstance().getListRequest();
            CardCacheCallback cardCacheCallback = new CardCacheCallback(discoverCardPresenter);
            String baseUrl = ApiConfig.primaryApiUrl;
            HashMap<String, Object> hashMap = new HashMap<>();
            HttpClient.getInstance().request("/book/mayLike", hashMap, new ListCallback(listRequest, cardCacheCallback));
            return;
        }
        HomeCardInfo homeCardInfo = discoverPageFragment.homeCardInfo;
        // Without homeCardInfo there is no pageId to page through, so load-more quietly does
        // nothing.
        if (homeCardInfo != null) {
            int i = homeCardInfo.pageId;
            ((DiscoverCardPresenter) discoverPageFragment.presenter).requestCards(i, false, discoverPageFragment.position);
        }
    }
}
