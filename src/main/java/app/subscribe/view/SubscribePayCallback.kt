/*
 * Reacts to each stage of a subscription purchase started from SubscribeActivity. A pay status
 * update opens a cancelable progress dialog, and most other callbacks close it. Errors become
 * toasts or the activity's failure dialog. After a successful pay check, it records the purchase
 * with the item's price, logs an event chosen by power_type and rebinds the product cards.
 * PayState is imported under the alias BillingFlowParams.
 */
package app.subscribe.view

import app.novel.analytics.AgentHelper
import app.novel.misc.PayListener
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.vip.view.SubscribeActivity
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData
import app.pay.google.api.PayState as BillingFlowParams
class SubscribePayCallback(val activity: SubscribeActivity, val item: ProductItem, val productList: List<ProductItem>) : PayListener {
    override fun onOrderCreated(message: String?) {
        activity.closeProgressDialog()
    }

    override fun onPayStatus(billingFlowParams: BillingFlowParams?, message: Any?) {
        activity.showProgressDialogLaterCancelable()
    }

    /**
     * The dialog is closed before the error is reported, so both never show at once.
     */
    override fun onPayError(billingParams: BillingFlowParams?, errorCode: Int, resultCode: Int, errorMsg: String?) {
        activity.closeProgressDialog()
        // -102 and -1 each show their own toast, 0 opens the failure dialog and 1 shows nothing.
        // Any other code shows the generic failure text; for example, -5 shows it.
        if (-102 == errorCode) {
            ToastUtils.show(com.cylerix.android.novel.R.string.google_txt_pay_commodity)
        } else if (-1 == errorCode) {
            ToastUtils.show(com.cylerix.android.novel.R.string.google_txt_pay_server)
        } else if (errorCode == 0) {
            activity.showFailureDialog()
        } else if (1 != errorCode) {
            ToastUtils.show(com.cylerix.android.novel.R.string.google_txt_pay_fail)
        }
    }

    override fun onPaySuccess(billingFlowParams: BillingFlowParams?, needCheck: Boolean, result: PayCenterData?, verifyInfoModelParam: GoogleAckModel?) {
        ToastUtils.show(com.cylerix.android.novel.R.string.google_txt_pay_fail)
        activity.closeProgressDialog()
    }

    override fun onPayCheckResult(result: PayCheckResult?) {
        // The price is passed as text. If result or user_wealth is null, is_pay == 1 is false, so
        // the purchase counts as not paid.
        TopUpActivity.trackPurchase("${item.price}",
                result?.is_buy_before,
                result?.user_wealth?.is_pay == 1, null)
        // Only power_type 1, 2 and 6 log an event, each its own name; other or null values skip
        // logging.
        when {
            item.power_type?.toInt() == 1 -> AgentHelper.getInstance().logEvent("subscript_detail_month_success")
            item.power_type?.toInt() == 2 -> AgentHelper.getInstance().logEvent("subscript_detail_month1_success")
            item.power_type?.toInt() == 6 -> AgentHelper.getInstance().logEvent("subscript_detail_year_success")
        }
        activity.closeProgressDialog()
        // Rebinds from the list given at construction, not from data in the check result.
        activity.bindProductCards(productList)
    }

    override fun onPayCheckError(msg: String?) {
        activity.closeProgressDialog()
    }

    override fun onPayResultWithMessage(billingFlowParams: BillingFlowParams?, needCheck: Boolean, result: PayCenterData?, verifyInfoModelParam: GoogleAckModel?, orderId: String?) {

    }

    /**
     * A verify error closes the progress dialog and then opens the failure dialog, not a toast.
     */
    override fun onVerifyError(errorCode: Int, errorMsg: String?) {
        activity.closeProgressDialog()
        activity.showFailureDialog()
    }

    override fun onCreateOrderError(errorCode: Int, errorMsg: String?) {
        activity.closeProgressDialog()
        ToastUtils.show(com.cylerix.android.novel.R.string.Charge_failtxt)
    }

}
