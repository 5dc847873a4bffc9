/*
 * Behaves like PromotionBookCallback: success data is cast to PromotionBookInfo and handed on,
 * errors keep their code and message, and a null callback ignores both.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.entity.PromotionBookInfo;

public class PromotionBookInfoCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public PromotionBookInfoCallback(BookRepository bookRepository, ResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (null != callback) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A body of another type makes this cast throw ClassCastException, while null is passed on
        // as null.
        PromotionBookInfo promotionBookInfo = (PromotionBookInfo) data;

        if (null != callback) {
            callback.onSuccess(promotionBookInfo);
        }
    }
}
