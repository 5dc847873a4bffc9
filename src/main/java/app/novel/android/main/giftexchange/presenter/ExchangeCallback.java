/*
 * It maps the two ResultCallback outcomes onto the presenter's onExchangeSuccess and
 * onExchangeFailed, keeping the error code and message.
 */
package app.novel.android.main.giftexchange.presenter;

import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo;

import app.novel.main.module.gift.presenter.GiftExchangePresenter;
import app.util3.common.callback.ResultCallback;

/** Outcome of one gift-code exchange, for the presenter. */
public class ExchangeCallback implements ResultCallback<GiftExchangeResultInfo> {

    /**
     * Must be non-null. There is no check, so a null presenter throws on the first result.
     */
    private final GiftExchangePresenter<?> presenter;

    public ExchangeCallback(GiftExchangePresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GiftExchangeResultInfo data) {
        presenter.onExchangeSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        presenter.onExchangeFailed(code, msg);
    }
}
