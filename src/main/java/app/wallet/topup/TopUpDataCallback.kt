/*
 * Receives the coupon list for TopUpActivity and replaces the activity's coupons with the result.
 */
package app.wallet.topup

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.Coupon

class TopUpDataCallback(val activity: TopUpActivity) : ResultCallback<Any> {
    override fun onSuccess(data: Any?) {
        val recommendedItems = data as List<*>?
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // The list is cleared before adding, so a null result leaves the activity with no coupons.
        activity.coupons.clear()
        if (recommendedItems != null) {
            @Suppress("UNCHECKED_CAST")
            activity.coupons.addAll(recommendedItems as List<Coupon>)
        }

    }

    /**
     * Errors are ignored and the existing coupons stay as they were.
     */
    override fun onError(errorCode: Int, message: String?) {}
}
