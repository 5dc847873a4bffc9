/*
 * Turns a book-list result into one showBookInfo call on the presenter's view: the first entry
 * when there is one, otherwise null. Errors also send null, so an attached view always hears back.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;
import app.home.handlers.BookDetailView;

import java.util.List;

public class BookListCallback implements ResultCallback {
    public final PopUpPresenter presenter;

    public BookListCallback(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List infoList = (List) data;
        if (!(this.presenter.view == null || this.presenter.view.get() == null)) {
            // A null list and an empty list both show null; for a list of three books only index 0
            // is used.
            if (infoList == null) {
                ((BookDetailView) this.presenter.view.get()).showBookInfo(null);
            } else if (infoList.size() > 0) {
                BookInfo bookInfo = (BookInfo) infoList.get(0);
                ((BookDetailView) this.presenter.view.get()).showBookInfo(bookInfo);
            } else {
                ((BookDetailView) this.presenter.view.get()).showBookInfo(null);
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((BookDetailView) this.presenter.view.get()).showBookInfo(null);
        }
    }
}
