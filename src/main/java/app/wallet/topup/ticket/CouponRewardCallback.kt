/*
 * Turns the network layer's AppCallback for coupon redemption into a ResultCallback, passing
 * errors through with their code and message unchanged.
 */
package app.wallet.topup.ticket

import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback

/** Answer of /coupon/reward: success carries no data. */
class CouponRewardCallback(private val callback: ResultCallback<Void>) : AppCallback<Void>() {

    override fun onSuccess(data: Void?, code: Int, msg: String?) {
        // Success reaches the caller as null, whatever data or message the server sent.
        callback.onSuccess(null)
    }

    override fun onError(code: Int, msg: String?) {
        callback.onError(code, msg)
    }
}
