/*
 * Asks the host's chapter view model to load recommended books when run.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SecondRecommendActivity;

import app.novel.reader.purchase.BookChapterViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} implementation class that triggers recommendation refresh.
 */
public final class RecommendRefreshRunnable implements Runnable {
    public final SecondRecommendActivity host;

    public RecommendRefreshRunnable(final SecondRecommendActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SecondRecommendActivity host = this.host;
        int defaultType = SecondRecommendActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The view model is fetched on each run, not captured, so a model set after construction
        // is still used.
        BookChapterViewModel viewModel = host.getViewModel();
        // With no view model the refresh is skipped without error.
        if (viewModel!=null) {
            viewModel.loadRecommendBooks();
        }
    }
}
