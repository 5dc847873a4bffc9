/*
 * Turns a book lookup result into the reader's auto-buy setting. A non-null BookInfoBean turns
 * auto-buy on, and a null result or a failure turns it off.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.read.page.ReadContract;
import app.novel.store.ResultCallback;

public class BookExistCallback implements ResultCallback {
    public final ChapterLoader presenter;

    public BookExistCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        // Both branches need the view reference and its referent to be non-null. Otherwise the
        // result is dropped and auto-buy is left as it was.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).setAutoBuy(false);
        }
    }

    @Override
    public void onSuccess(Object value) {
        // The value is cast with no type check, so the store must deliver either a BookInfoBean or
        // null.
        BookInfoBean bookInfoBean = (BookInfoBean) value;
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            if (bookInfoBean != null) {
                ((ReadContract) this.presenter.view.get()).setAutoBuy(true);
            } else {
                ((ReadContract) this.presenter.view.get()).setAutoBuy(false);
            }
        }
    }
}
