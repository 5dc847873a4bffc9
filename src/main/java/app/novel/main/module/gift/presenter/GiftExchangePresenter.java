/*
 * Passes results from the gift-code requests to an ExchangeView, and drops them when no view is
 * attached. Recommended books go to showRecommendList as given, null included. A success is always
 * reported with stat 0, and a failure goes to showExchangeError.
 */
package app.novel.main.module.gift.presenter;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo;

import java.util.List;

import app.novel.giftexchange.ExchangeView;
import app.util3.mvp.BasePresenter;

/**
 * Presenter of the gift-code screen: hands the recommended books and the exchange outcome to the
 * view while it is attached.
 */
public class GiftExchangePresenter<V extends ExchangeView> extends BasePresenter<V> {

    public void onRecommendBooks(List<BookInfo> books) {
        V v = getView();
        if (v != null) {
            v.showRecommendList(books);
        }
    }

    public void onExchangeSuccess(GiftExchangeResultInfo result) {
        V v = getView();
        if (v != null) {
            v.onExchangeResult(0, result);
        }
    }

    public void onExchangeFailed(int code, String msg) {
        V v = getView();
        if (v != null) {
            // A 0 failure code (no reply code) still has to leave the success view.
            v.showExchangeError(code == 0 ? -1 : code, msg);
        }
    }
}
