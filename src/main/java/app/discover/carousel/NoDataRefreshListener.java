/*
 * A Runnable that holds the activity; each run calls loadBooks again, so it can be retried any
 * number of times.
 */
package app.discover.carousel;

import com.cylerix.android.novel.discover.view.TimeLimitActivity;

/**
 * Retry of the limited-time list after an error: loads the books again.
 */
public class NoDataRefreshListener implements Runnable {

    public final TimeLimitActivity owner;

    public NoDataRefreshListener(TimeLimitActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadBooks();
    }
}
