/*
 * Runs the delayed suggestion search by sending the screen's search message to its handler.
 * SearchTextWatcher schedules it 500 ms after the last edit and cancels it on each new one. With
 * no handler, nothing is sent.
 */
package app.search.author;

import android.os.Handler;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/** Runs the suggestion search once typing has paused: sends the screen's search message. */
public final class DeferredRunnable implements Runnable {
    public final BookSearchActivity activity;

    public DeferredRunnable(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = activity.getHandler();
        if (handler != null) {
            handler.sendEmptyMessage(activity.getSearchMessageWhat());
        }
    }
}
