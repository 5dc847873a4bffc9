/*
 * Pay listener tied to a RemindPayDialog. It turns payment errors into toasts, records a
 * successful purchase check for analytics and closes the dialog, and logs unlock events when an
 * order is created. Error toasts in onPayError appear only while the host activity is alive and,
 * for a BaseActivity, while its state is enabled; the order and verify errors toast
 * unconditionally. Several callbacks have empty bodies and do nothing.
 */
package app.account.source

import android.app.Activity
import android.widget.Toast
import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.pay.google.api.PayState
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData

class PayResultListener(private val hostActivity: Activity?, private val dialog: RemindPayDialog) : PayListener {
    override fun onPayError(params: PayState?, code: Int, subCode: Int, message: String?) {
        if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
            if (hostActivity is BaseActivity && !(hostActivity as BaseActivity).isStateEnable()) {
                return
            } else {
                // Two codes map to their own messages. Any other code shows the generic failure
                // text with the subCode appended, such as the fail text plus ':7', and a subCode
                // of 0 shows nothing.
                if (-102 == code) {
                    ToastUtils.show(R.string.google_txt_pay_commodity)
                } else if (-1 == code) {
                    ToastUtils.show(R.string.google_txt_pay_server)
                } else if (0 != subCode) {
                    // Needs the dialog's context to load the string; once the dialog is detached,
                    // no toast is shown.
                    if (dialog?.getContext() != null) {
                        ToastUtils.showText(
                                dialog?.getContext()
                                        ?.getResources()
                                        ?.getString(R.string.google_txt_pay_fail) + ':' + subCode,
                                Toast.LENGTH_LONG
                        )
                    }
                }
            }
        }
    }

    override fun onPaySuccess(
            params: PayState?,
            success: Boolean,
            data: PayCenterData?,
            model: GoogleAckModel?
    ) {

    }

    override fun onPayCheckResult(model: PayCheckResult?) {
        TopUpActivity.trackPurchase(
                model?.price?.toString(),
                model?.is_buy_before,
                model?.user_wealth?.is_pay == 1,
                0L
        )

        // The event name depends on whether the dialog was created with fromBackPress.
        if (dialog.fromBackPress) {
            AgentHelper.getInstance().logBehaviorEvent("charge_urge_back_buy_succ")
        } else {
            AgentHelper.getInstance().logBehaviorEvent("charge_urge_buy_succ")
        }

        dialog?.dismiss()
    }

    override fun onPayCheckError(message: String?) {
    }

    override fun onOrderCreated(orderId: String?) {
        // Logs 0 and an empty string alongside the order id.
        NovelHelper.logUnlockEvent(
                hostActivity,
                0L, "", orderId
        )
    }

    override fun onPayStatus(params: PayState?, status: Any?) {
    }

    override fun onPayResultWithMessage(
            params: PayState?,
            success: Boolean,
            data: PayCenterData?,
            model: GoogleAckModel?,
            message: String?
    ) {
    }

    override fun onCreateOrderError(code: Int, message: String?) {
        ToastUtils.show(R.string.Charge_failtxt)
    }

    override fun onVerifyError(code: Int, message: String?) {
        ToastUtils.show(R.string.google_txt_pay_fail)
    }
}
