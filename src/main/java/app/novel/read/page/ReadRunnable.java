package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.novel.account.AccountManager;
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
        // errorType chooses the retry: 20001 refetches the book info and 20002 reloads the chapter
        // list. Any other value reloads the current chapter.
        if (activity.errorType == 20001) {
            activity.showLoading();
            final ChapterLoader<ReadPayView> presenter = (ChapterLoader<ReadPayView>) activity.presenter;
            long bookId = activity.bookId;
            // The result goes to BookFetchCallback, which holds the presenter and this book id.
            BookRepository.getInstance().fetchBookInfo(AccountManager.INSTANCE.getUserId(), bookId, new BookFetchCallback(presenter, bookId));
        } else if (activity.errorType == 20002) {
            activity.showLoading();
            activity.reloadChapters(false, false);
        } else {
            activity.pageView.loadChapter();
        }
    }
}
