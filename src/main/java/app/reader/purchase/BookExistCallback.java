package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.read.page.ReadContract;
import app.novel.store.ResultCallback;

/**
 * Auto-buy is turned on only when the lookup returns a bean. A null result or a failure turns it
 * off.
 */
public class BookExistCallback implements ResultCallback {
    public final ChapterLoader presenter;

    public BookExistCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        ((ReadContract) this.presenter.viewRef.get()).setAutoBuy(false);
    }

    @Override
    public void onSuccess(Object value) {
        BookInfoBean bookInfoBean = (BookInfoBean) value;
        if (this.presenter.viewRef != null && this.presenter.viewRef.get() != null) {
            if (bookInfoBean != null) {
                ((ReadContract) this.presenter.viewRef.get()).setAutoBuy(true);
            } else {
                ((ReadContract) this.presenter.viewRef.get()).setAutoBuy(false);
            }
        }
    }
}
