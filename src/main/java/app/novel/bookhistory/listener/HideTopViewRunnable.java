/*
 * Last step of leaving edit mode. The cancel and delete handlers post it 400 ms after the top bar
 * starts its 300 ms exit animation.
 */
package app.novel.bookhistory.listener;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

import kotlin.jvm.internal.Intrinsics;
public final class HideTopViewRunnable implements Runnable {
    public final BookHistoryActivity activity;

    @Override
    public final void run() {
        BookHistoryActivity bookHistoryActivity = this.activity;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        // Clearing the animation before setting View.GONE (8) stops any remaining frames from
        // drawing the bar.
        bookHistoryActivity._$_findCachedViewById(R.id.topView).clearAnimation();
        bookHistoryActivity._$_findCachedViewById(R.id.topView).setVisibility(8);
    }

    public HideTopViewRunnable(BookHistoryActivity bookHistoryActivity) {
        this.activity = bookHistoryActivity;
    }
}
