/*
 * Retry action for the reading screen that chooses a recovery path from the activity's last error
 * code.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

import g.e.a.d.prompt.UserStatusHelper;
import app.novel.store.BookRepository;
import app.reader.purchase.BookFetchCallback;
import app.reader.purchase.ChapterLoader;

public class ReadRunnable implements Runnable {

    public final ReadActivity activity;

    public ReadRunnable(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Code 20001 fetches the book info again for the current user, and a BookFetchCallback
        // passes the result to the chapter presenter.
        if (activity.errorCode == 20001) {
            activity.showLoadingBar();
            final ChapterLoader presenter = (ChapterLoader) activity.presenter;
            long bookId = activity.bookId;
            BookRepository.getInstance().getBookInfo(UserStatusHelper.INSTANCE.getUserId(), bookId, new BookFetchCallback(presenter, bookId));
        } else if (activity.errorCode == 20002) {
            activity.showLoadingBar();
            activity.loadChapters(false, false);
        } else {
            // Any other code reloads only the current chapter in the page view.
            activity.pageView.loadChapter();
        }
    }
}
