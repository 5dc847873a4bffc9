/*
 * Decides what the year-subscription screen does once an existing purchase has been looked up.
 * With no purchase, it shows a warning dialog with cancel set to false, whose buttons report to
 * PurchaseDialogCallback. It then closes the progress dialog. With a purchase, it starts the year
 * subscription, and it adds a PayConfig only when that purchase is acknowledged.
 */
package app.subscribe.view

import android.app.Dialog
import app.novel.misc.PayManager
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import com.android.billingclient.api.Purchase
import com.cylerix.android.novel.R
import com.cylerix.android.novel.vip.view.VipYearIntroActivity
import app.pay.google.api.PayConfig
class VipYearPurchaseListener(val activity: VipYearIntroActivity): PayManager.PurchaseCallback {
    override fun onPurchased(purchase: Purchase?) {
        if (purchase == null) {
            // no purchase found: show the subscribe warning dialog
            val content = activity.resources.getString(R.string.subscribe_warning)
            val builder = CenterDialogView.CommonDialogBuilder()
            builder.cancel = false
            builder.content = content
            builder.leftButton = activity.resources.getString(R.string.vip_premium)
            builder.rightButton = activity.resources.getString(R.string.subscribe_close)
            val callback = PurchaseDialogCallback(activity)
            builder.listener = callback

            val purchaseDialog = CenterDialogView(activity, builder)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(purchaseDialog)
            purchaseDialog.setDialog(dialog)

            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                // The decor view gets 20 dp of side padding and the window takes the full screen
                // width, so the content sits 20 dp in from each edge.
                decorView.setPadding(AppUtils.dpToPx(activity, 20), 0, AppUtils.dpToPx(activity, 20), 0)
                val wl = window.attributes
                wl.width = activity.resources.displayMetrics.widthPixels
                window.attributes = wl
            }
            // Nothing is shown on a finishing activity, but the progress dialog is closed either
            // way.
            if (!activity.isFinishing) {
                dialog.show()
            }
            activity.closeProgressDialog()
        } else {
            val isAcknowledged = purchase.isAcknowledged
            // An acknowledged purchase passes its token as oldToken with replacementMode 2; an
            // unacknowledged one starts the subscription with a null config.
            if (isAcknowledged) {
                val payConfig = PayConfig()
                payConfig.oldToken = purchase.purchaseToken
                payConfig.replacementMode = 2
                activity.startSubscribe(activity.yearProduct, payConfig)
            } else {
                activity.startSubscribe(activity.yearProduct, null)
            }
        }
    }
}
