/*
 * Reacts to payment events for a product bought on the batch-buy screen. Errors map to toasts or
 * the fail dialog. Once the payment check passes, it tracks the purchase and then either refreshes
 * the selected item or immediately buys the batch item's chapters through the activity's
 * payRepository. The progress dialog opens in both cases. On order creation it records the product
 * and logs an unlock.
 */
package app.batchpay

import android.widget.Toast
import app.novel.analytics.AgentHelper
import app.settings.UserSettings
import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.account.source.RemindPayDialog
import app.pay.google.api.PayState as PayOrder
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.widget.CommonB11_1
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData

class BatchBuyPayCallback(
    private val item: ProductItem,
    private val activity: BatchBuyActivity,
    private val downloadAfterPurchase: Boolean,
    private val batchItem: BatchBuyAdapter.BatchItem?
) : PayListener {

    override fun onPayError(payOrder: PayOrder?, resultCode: Int, state: Int, message: String?) {
        // The first matching branch wins. Codes -102 and -1 toast whatever the state. Otherwise
        // state 0 shows the fail dialog, state 1 shows nothing, and any other state toasts with
        // the state appended.
        when {
            -102 == resultCode -> ToastUtils.show(R.string.google_txt_pay_commodity)
            -1 == resultCode -> ToastUtils.show(R.string.google_txt_pay_server)
            state == 0 -> activity.showFailDialog()
            1 != state -> {
                ToastUtils.show(
                    activity.resources.getString(R.string.google_txt_pay_fail) + ":" + state,
                    Toast.LENGTH_LONG
                )
            }
        }
    }

    override fun onPayCheckResult(result: PayCheckResult?) {
        TopUpActivity.trackPurchase(
            result?.price?.toString(),
            result?.is_buy_before ?: false,
            (result?.user_wealth?.is_pay ?: 0) == 1,
            activity.bookInfo?.bookId
        )
        AgentHelper.getInstance().logBehaviorEvent("read_batch_recommend_purchase")
        if (!downloadAfterPurchase) {
            // refreshing is set before refreshSelectedItem so the activity can tell this refresh
            // follows a payment.
            activity.refreshing = true
            activity.refreshSelectedItem()
        } else {
            // showToast mirrors the download checkbox and is false when that view is absent.
            activity.showToast = activity.findViewById<CommonB11_1>(R.id.checkBoxDownload)?.isSelected ?: false
            // The activity is the result callback here. A null batchItem sends null chapter ids.
            activity.payRepository.purchaseChapters(
                activity.bookInfo?.bookId ?: 0L,
                batchItem?.chapterIds,
                UserSettings.getInstance().unlockType,
                activity
            )
        }
        activity.showProgressDialog()
    }

    override fun onCreateOrderError(code: Int, message: String?) {
        ToastUtils.show(R.string.Charge_failtxt)
    }

    override fun onPayCheckError(message: String?) {
    }

    override fun onPayStatus(payOrder: PayOrder?, status: Any?) {
    }

    override fun onPaySuccess(
        payOrder: PayOrder?,
        isPurchase: Boolean,
        orderData: PayCenterData,
        ackModel: GoogleAckModel
    ) {
    }

    override fun onPayResultWithMessage(
        payOrder: PayOrder?,
        isFirstCharge: Boolean,
        orderData: PayCenterData,
        ackModel: GoogleAckModel,
        message: String?
    ) {
        AgentHelper.getInstance().logBehaviorEvent("batch_order_check_succ")
    }

    override fun onVerifyError(code: Int, message: String?) {
        activity.showFailDialog()
    }

    override fun onOrderCreated(orderId: String?) {
        // The product id is stored before the unlock event is logged with an empty third argument.
        RemindPayDialog.saveProduct(item.item_id)
        NovelHelper.logUnlockEvent(activity, activity.bookInfo?.bookId, "", orderId)
    }
}
