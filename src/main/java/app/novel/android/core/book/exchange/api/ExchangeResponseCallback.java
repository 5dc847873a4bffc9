/*
 * It turns AppCallback's three-argument success into ResultCallback's one-argument form, so the
 * success code and message are dropped. Errors keep both code and message.
 */
package app.novel.android.core.book.exchange.api;

import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /code/exchange: the rewards on success, the server's code and message otherwise. */
public class ExchangeResponseCallback extends AppCallback<GiftExchangeResultInfo> {

    private final ResultCallback<GiftExchangeResultInfo> resultCallback;

    public ExchangeResponseCallback(ExchangeService service, ResultCallback<GiftExchangeResultInfo> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(GiftExchangeResultInfo data, int code, String msg) {
        // A null resultCallback makes both outcomes no-ops, so the reply can be dropped silently.
        if (resultCallback != null) {
            resultCallback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (resultCallback != null) {
            resultCallback.onError(code, msg);
        }
    }
}
