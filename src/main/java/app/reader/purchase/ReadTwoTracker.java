/*
 * A Single source that logs the AppsFlyer event BOOK_READ_TWO when the app is in its third day
 * since install and at least two book history records exist. Whether or not it logs, it then emits
 * true if the emitter has not been disposed.
 */
package app.reader.purchase;

import app.main.AppSession;
import app.novel.analytics.AgentHelper;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.store.BookStore;
import app.settings.UserSettings;

import java.util.Objects;

public final class ReadTwoTracker implements io.reactivex.SingleOnSubscribe<Boolean> {
    /**
     * A shared instance with no fields, so the same object can back any number of subscriptions.
     */
    public static final ReadTwoTracker instance = new ReadTwoTracker();

    /**
     * Both bounds are exclusive. 172800000 ms is 48 hours and 259200000 ms is 72 hours, measured
     * from getInstallTime, and the clock and install time are read separately for each bound.
     */
    @Override
    public final void subscribe(io.reactivex.SingleEmitter<Boolean> emitter) {
        // Between two and three days after install
        if (System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(AppSession.instance.application) > 172800000L
                && System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(AppSession.instance.application) < 259200000L) {
            Objects.requireNonNull(BookStore.getInstance());
            // Counts history rows through the DAO on the calling thread. Two or more rows log the
            // event, and fewer log nothing.
            if (DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().count() >= 2L) {
                AgentHelper.getInstance().logAppsFlyerEvent("BOOK_READ_TWO", null);
            }
        }

        io.reactivex.SingleEmitter<Boolean> singleEmitter = emitter;
        // TRUE is emitted regardless of the window and count tests. A disposed emitter receives
        // nothing.
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(Boolean.TRUE);
        }

    }
}
