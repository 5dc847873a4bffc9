/*
 * Hands a loaded BookInfo to the presenter's view as a summary; errors leave the view untouched.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;
import app.home.handlers.BookDetailView;

public class BookInfoCallback implements ResultCallback {
    public final PopUpPresenter presenter;

    public BookInfoCallback(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        if (this.presenter.view != null && this.presenter.view.get() == null) {
        }
    }

    @Override
    public void onSuccess(Object data) {
        BookInfo bookInfo = (BookInfo) data;
        // The view is held through a weak reference, so both the reference and its target are
        // checked; if the view is gone, the result is dropped.
        if (!(this.presenter.view == null || this.presenter.view.get() == null)) {
            ((BookDetailView) this.presenter.view.get()).showBookSummary(bookInfo);
        }
    }
}
