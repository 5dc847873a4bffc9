/*
 * One click handler acts as both submit and reset for the gift-code screen, choosing by the
 * activity's lastResultCode. While it is -1, the trimmed code is posted to /code/exchange, and the
 * reply reaches the screen's presenter through ExchangeResponseCallback and ExchangeCallback. Any
 * other value clears the input and returns the screen to code entry.
 */
package app.novel.giftexchange;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;

import app.util2.AppUtils;
import app.novel.android.core.book.exchange.api.ExchangeResponseCallback;
import app.novel.android.core.book.exchange.api.ExchangeService;
import app.settings.ApiConfig;
import app.core.http.HttpClient;
import app.novel.android.main.giftexchange.presenter.ExchangeCallback;
import app.novel.main.module.gift.presenter.GiftExchangePresenter;

import java.util.HashMap;
import java.util.Objects;

public final class GiftCodeSubmitListener implements View.OnClickListener {
    public final GiftExchangeActivity activity;

    @Override
    public final void onClick(View view) {
        GiftExchangeActivity giftExchangeActivity = this.activity;
        // -1 marks that no result is shown, so the click submits; any other value makes it reset.
        if (giftExchangeActivity.lastResultCode == -1) {
            String code = kotlin.text.StringsKt.trim((CharSequence) ((EditText) giftExchangeActivity._$_findCachedViewById(R.id.etGiftCode)).getText().toString()).toString();
            // Input that is blank after trimming is ignored and no request is sent; padded input
            // such as "  abc  " is sent as "abc".
            if (!TextUtils.isEmpty(kotlin.text.StringsKt.trim((CharSequence) ((EditText) giftExchangeActivity._$_findCachedViewById(R.id.etGiftCode)).getText().toString()).toString())) {
                GiftExchangePresenter<ExchangeView> giftExchangePresenter = (GiftExchangePresenter) giftExchangeActivity.presenter;
                Objects.requireNonNull(giftExchangePresenter);
                ExchangeService exchangeService = AppUtils.getInstance().getService(ExchangeService.class);
                ExchangeCallback exchangeCallback = new ExchangeCallback(giftExchangePresenter);
                Objects.requireNonNull(exchangeService);
                String baseUrl = ApiConfig.primaryApiUrl;
                HashMap<String, Object> params = new HashMap<>();
                params.put("code", code);
                HttpClient.getInstance().post("/code/exchange", params, new ExchangeResponseCallback(exchangeService, exchangeCallback));
            }
        } else {
            ((EditText) giftExchangeActivity._$_findCachedViewById(R.id.etGiftCode)).getText().clear();
            // Setting -1 and redrawing with no result makes the next click submit again.
            giftExchangeActivity.lastResultCode = -1;
            giftExchangeActivity.updateResultUi(-1, null);
        }
    }

    public GiftCodeSubmitListener(GiftExchangeActivity giftExchangeActivity) {
        this.activity = giftExchangeActivity;
    }
}
