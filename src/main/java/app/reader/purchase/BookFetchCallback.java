/*
 * Handles a book lookup that comes before loading pay items. A found book is shown as book state
 * and then passed to ChapterLoader.loadPayItem with the flag true. A missing book or a failure
 * calls loadPayItem with false and no bean.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.read.page.ReadContract;
import app.novel.store.ResultCallback;

public class BookFetchCallback implements ResultCallback {
    public final ChapterLoader presenter;
    public final long bookId;

    public BookFetchCallback(ChapterLoader presenter, long bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }

    @Override
    public void onFailure() {
        // Starts at retry count 0, and unlike onSuccess this call does not depend on the view.
        ChapterLoader.loadPayItem(this.presenter, 0, this.bookId, false, null);
    }

    @Override
    public void onSuccess(Object value) {
        BookInfoBean bookInfoBean = (BookInfoBean) value;
        // If the view reference or its referent is null here, no pay items are loaded at all, not
        // even the fallback.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            if (bookInfoBean != null) {
                ((ReadContract) this.presenter.view.get()).showBookState(true, bookInfoBean);
                ChapterLoader.loadPayItem(this.presenter, 0, this.bookId, true, bookInfoBean);
            } else {
                ChapterLoader.loadPayItem(this.presenter, 0, this.bookId, false, null);
            }
        }
    }
}
