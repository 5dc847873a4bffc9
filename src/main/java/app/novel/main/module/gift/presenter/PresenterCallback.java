/*
 * Connects the recommended-books request to GiftExchangePresenter. A successful list is passed on
 * as it is, and any error becomes onRecommendBooks(null), so the view's null case covers both a
 * failed request and a null reply.
 */
package app.novel.main.module.gift.presenter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;

/** Recommended books for the gift-code screen; an error shows no list. */
public class PresenterCallback implements ResultCallback<List<BookInfo>> {

    private final GiftExchangePresenter<?> presenter;

    public PresenterCallback(GiftExchangePresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookInfo> data) {
        if (presenter != null) {
            presenter.onRecommendBooks(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The error code and message are dropped; the screen only sees that there is no list.
        if (presenter != null) {
            presenter.onRecommendBooks(null);
        }
    }
}
