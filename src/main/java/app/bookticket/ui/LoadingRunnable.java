/*
 * Task that switches the bonus fragment into its loading state and then starts loading. It hides
 * the empty-state view, shows the progress spinner, and calls loadData on the same fragment.
 */
package app.bookticket.ui;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingRunnable implements Runnable {
    public final BonusFragment loader;

    public LoadingRunnable(BonusFragment fragment) {
        this.loader = fragment;
    }

    @Override
    public final void run() {
        BonusFragment fragment = this.loader;
        int initialType = BonusFragment.initialType;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the empty message disappears and the
        // spinner appears before loading starts.
        LinearLayout view = (NoDataView) fragment.findViewCached(R.id.noDataView);
        // Each view is changed only if it was found; a missing view doesn't stop loadData from
        // running.
        if (view != null) {
            view.setVisibility(8);
        }
        ProgressBar progressBar = (ProgressBar) fragment.findViewCached(R.id.bookTicketProgress);
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }
        fragment.loadData();
    }
}
