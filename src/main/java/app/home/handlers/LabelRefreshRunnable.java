/*
 * Pull-to-refresh action for the label screen: resets the BookTagPresenter page to 0, then reloads
 * tags for the screen's cardId if the network is connected.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.LabelActivity;
import app.novel.reader.purchase.BookTagPresenter;
import app.util3.AppUtils;
import app.core.CoreModule;

public final class LabelRefreshRunnable implements Runnable {
    public final LabelActivity activity;

    @Override
    public final void run() {
        LabelActivity labelActivity = this.activity;
        BookTagPresenter presenter = (BookTagPresenter) labelActivity.presenter;
        int i = labelActivity.cardId;
        // The reset is applied even when offline, in which case no load follows it.
        presenter.setPage(0);

        boolean connected = AppUtils.isNetworkConnected(CoreModule.appContext);
        if (connected) {
            presenter.loadTags(i);
        }

    }

    public LabelRefreshRunnable(LabelActivity activity) {
        this.activity = activity;
    }
}
