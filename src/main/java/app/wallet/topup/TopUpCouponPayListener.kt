/*
 * Both dialog events resume TopUpActivity.pay for the product captured at construction; only
 * onCouponReceived passes a coupon id. The listener keeps the activity and product for as long as
 * the dialog holds it.
 */
package app.wallet.topup

import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

/**
 * Resumes payment for the chosen product once the coupon dialog reports a choice.
 */
internal class TopUpCouponPayListener(private val activity: TopUpActivity, private val item: ProductItem) : TopUpCouponDialog.OnCouponClickListener {
    override fun onCouponSelected(coupon: Coupon?) {
        activity.pay(item, null)
    }

    override fun onCouponReceived(coupon: Coupon?) {
        // A null coupon gives a null id, so pay proceeds without a coupon.
        activity.pay(item, coupon?.coupon_id)
    }
}
