package app.home.handlers;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.util3.mvp.view.BaseView;

/**
 * Callbacks the book detail screen implements to show book, version, chapter and summary data.
 */
public interface BookDetailView extends BaseView {

    void showBookInfo(BookInfo bookInfo);

    void showVersionInfo(VersionInfo versionInfo);

    void showChapter(BookChapterInfo chapterInfo);

    void showBookSummary(BookInfo bookInfo);

    void dismissLoading();

    androidx.lifecycle.LifecycleOwner observeBooks();
}
