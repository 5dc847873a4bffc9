/*
 * The coupon list from AppCallback is passed as-is to a typed ResultCallback, while server code
 * and message on success are not forwarded.
 */
package app.novel.android.feature.voucher.data.model;

import com.cylerix.android.novel.wallet.view.data.entity.Coupon;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /coupon/list: hands the coupons, or the error, to the callback. */
public class CouponFetchCallback extends AppCallback<List<Coupon>> {
    public final ResultCallback<List<Coupon>> callback;

    public CouponFetchCallback(ResultCallback<List<Coupon>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<Coupon> data, int code, String msg) {
        // The list is handed over untouched, so it may be null or empty, exactly as parsed.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors keep both code and message, unchanged.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
