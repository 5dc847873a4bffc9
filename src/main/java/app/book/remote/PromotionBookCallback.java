/*
 * Forwards a request's outcome to a ResultCallback, casting success data to PromotionBookInfo.
 * Errors pass their code and message through unchanged, and a null callback ignores both outcomes.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.entity.PromotionBookInfo;

public class PromotionBookCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public PromotionBookCallback(BookRepository bookRepository, ResultCallback callback) {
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
        // A body of another type makes this cast throw ClassCastException inside the callback,
        // while null passes through as null.
        PromotionBookInfo promotionBookInfo = (PromotionBookInfo) data;

        if (null != callback) {
            callback.onSuccess(promotionBookInfo);
        }
    }
}
