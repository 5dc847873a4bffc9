/*
 * Forwards payment callbacks to a CheapBuyDialog. Success and error close the activity's progress
 * dialog, order creation is logged, and a confirmed check records the purchase, sets autoPurchase
 * and refreshes the dialog's buy state. The remaining callbacks do nothing.
 */
package app.countdown

import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.novel.webview.BaseActivity
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import app.pay.google.api.PayState
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData

class PayResultListener(val fragment: CheapBuyDialog) : PayListener {
    override fun onPayResultWithMessage(
        params: PayState,
        success: Boolean,
        data: PayCenterData,
        model: GoogleAckModel,
        message: String
    ) {
    }

    override fun onPaySuccess(
        params: PayState,
        success: Boolean,
        data: PayCenterData,
        model: GoogleAckModel
    ) {
        // requireActivity throws when the fragment is not attached, so the guard skips the call
        // once the dialog is gone.
        if (fragment.isAdded) {
            (fragment.requireActivity() as? BaseActivity)?.closeProgressDialog()
        }
    }

    override fun onPayError(params: PayState, code: Int, subCode: Int, message: String) {
        if (fragment.isAdded) {
            (fragment.requireActivity() as? BaseActivity)?.closeProgressDialog()
        }
    }

    override fun onPayStatus(params: PayState, status: Any?) {
    }

    override fun onOrderCreated(orderId: String) {
        if (fragment.isAdded) {
            NovelHelper.instance.logUnlockEvent(fragment.requireActivity(), 0, "", orderId)
        }
    }

    override fun onPayCheckResult(result: PayCheckResult?) {
        fragment.trackEvent("pack_window_charge_suc")
        // A null result passes a null price and purchase flag, and is_pay == 1 is then false.
        TopUpActivity.trackPurchase(
            result?.price?.toString(),
            result?.is_buy_before,
            result?.user_wealth?.is_pay == 1,
            0L
        )
        // The flag is already true when refreshBuyState runs.
        fragment.autoPurchase = true
        CheapBuyDialog.refreshBuyState(fragment)
    }

    override fun onPayCheckError(message: String) {
    }

    override fun onCreateOrderError(code: Int, message: String) {
    }

    override fun onPurchaseError(code: Int, message: String) {
    }
}
