/*
 * Runnable that sets the held activity's showBackTip field back to false each time it runs.
 */
package app.novel.book.dialog;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class ClearFlagRunnable implements Runnable {
    public final NovelDetailsActivity activity;

    public ClearFlagRunnable(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBackTip = false;
    }
}
