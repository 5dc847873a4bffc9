package app.home.handlers;

import androidx.lifecycle.LifecycleOwner;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.util3.mvp.view.BaseView;

/**
 * The main screen as PopUpPresenter's view: the presenter's callbacks hand it the app version,
 * the recommended book (for the launcher shortcuts), the book and chapter of the exit popup, and
 * tell it when today's tasks are loaded with clock-in open (the sign-in popup). The default
 * methods forward to what the screen implements under other names.
 */
public interface BookDetailView extends BaseView {

    void showAppVersion(VersionInfo info);

    void updateShortcuts(BookInfo info);

    void showUpdateDialog();

    void setCurrentBook(BookInfo info);

    void setCurrentChapter(BookChapterInfo info);

    LifecycleOwner getLifecycleOwner();

    /** The recommended book (null: none) arrived. */
    void showBookInfo(BookInfo bookInfo);

    default void showVersionInfo(VersionInfo versionInfo) {
        showAppVersion(versionInfo);
    }

    /** The exit popup's chapter arrived. */
    default void showChapter(BookChapterInfo chapterInfo) {
        setCurrentChapter(chapterInfo);
    }

    /** The exit popup's book arrived. */
    default void showBookSummary(BookInfo bookInfo) {
        setCurrentBook(bookInfo);
    }

    /** Today's tasks are loaded and clock-in is still open. */
    void dismissLoading();

    /** The owner the presenter observes task data with. */
    default LifecycleOwner observeBooks() {
        return getLifecycleOwner();
    }
}
