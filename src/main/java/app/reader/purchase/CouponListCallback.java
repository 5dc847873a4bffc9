/*
 * Shows the first coupon from a fetched coupon list in the reader view. Errors are ignored.
 */
package app.reader.purchase;

import com.cylerix.android.novel.wallet.view.data.entity.Coupon;

import app.novel.read.page.ReadContract;

import app.util3.common.callback.ResultCallback;

import java.util.List;

public class CouponListCallback implements ResultCallback<List<Coupon>> {
    public final ChapterLoader chapterLoader;

    public CouponListCallback(ChapterLoader chapterLoader) {
        this.chapterLoader = chapterLoader;
    }

    @Override
    public void onSuccess(List<Coupon> coupons) {
        // A null or empty list, or a missing view, shows nothing. Coupons after the first are
        // never shown.
        if (this.chapterLoader.view != null
                && this.chapterLoader.view.get() != null
                && coupons != null
                && coupons.size() > 0) {
            ((ReadContract) this.chapterLoader.view.get()).showCoupon(coupons.get(0));
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
