/*
 * Runnable that shows the discover page's progress bar and then starts loading that page's cards
 * through the presenter's loadCards with its pageId and position, the same call a pull-to-refresh
 * makes.
 */
package app.discover.carousel;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import app.home.presenter.DiscoverCardPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingProgressTask implements Runnable {
    public final DiscoverPageFragment owner;

    public LoadingProgressTask(DiscoverPageFragment discoverPageFragment) {
        this.owner = discoverPageFragment;
    }

    @Override
    public final void run() {
        final DiscoverPageFragment discoverPageFragment = this.owner;
        Intrinsics.checkNotNullParameter(discoverPageFragment, "this$0");
        ((ProgressBar) discoverPageFragment.findCachedView(R.id.discoverPageProgress)).setVisibility(View.VISIBLE);
        DiscoverCardPresenter discoverCardPresenter = (DiscoverCardPresenter) discoverPageFragment.presenter;
        HomeCardInfo homeCardInfo = discoverPageFragment.homeCardInfo;
        // homeCardInfo must be set before this task runs; otherwise checkNotNull throws after the
        // progress bar has already been made visible.
        Intrinsics.checkNotNull(homeCardInfo);
        discoverCardPresenter.loadCards(homeCardInfo.pageId, false, discoverPageFragment.position);
    }
}
