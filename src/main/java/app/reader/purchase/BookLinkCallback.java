/*
 * Passes the book_id of a fetched BookLinkInfo to the reader view's setChapterId. Errors are
 * ignored.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookLinkInfo;

import app.novel.read.page.ReadContract;

import app.util3.common.callback.ResultCallback;

public class BookLinkCallback implements ResultCallback<BookLinkInfo> {
    public final ChapterLoader presenter;

    public BookLinkCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BookLinkInfo bookLinkInfo) {
        // Skipped when the view reference or its referent is null, and bookLinkInfo itself is not
        // null-checked.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).setChapterId(bookLinkInfo.book_id);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
