/*
 * Builds the redemption request with the coupon id as "coupon_id", posts it, and hands the reply
 * to CouponRewardCallback, which reports to the caller's ResultCallback.
 */
package app.wallet.topup.ticket

import app.core.http.HttpClient
import app.util3.common.callback.ResultCallback

/** Coupon requests: redeeming a coupon (/coupon/reward) and listing coupons (/coupon/list). */
class CouponModel {

    /** Redeems the coupon; the callback hears when the server accepted it. */
    fun redeem(couponId: Long, callback: ResultCallback<Void>) {
        val params = HashMap<String, Any>()
        params["coupon_id"] = couponId
        // The reply body is dropped: the caller only learns success or an error code and message.
        HttpClient.getInstance().post("/coupon/reward", params, CouponRewardCallback(callback))
    }
}
