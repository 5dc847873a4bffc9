package app.promo2

import android.view.View
import app.novel.misc.PayManager
import app.novel.misc.ProductPayCallback
import app.novel.webview.BaseActivity

class PayClickListener(val dialog: RemoveAdDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Also false when the dialog is detached and activity is null. In that case the click does
        // nothing.
        if (dialog.activity is BaseActivity) {
            PayManager.instance.loadProducts(1, ProductPayCallback(dialog.activity as BaseActivity, dialog.adPlacement, PayCallback(dialog)), false)
        }
    }
}
