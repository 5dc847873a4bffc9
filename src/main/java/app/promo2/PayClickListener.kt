/*
 * On click, loads products and hands them to a ProductPayCallback bound to the dialog's activity,
 * its ad placement and a PayCallback for the dialog. Nothing happens unless the host activity is a
 * BaseActivity.
 */
package app.promo2

import android.view.View
import app.novel.misc.PayManager
import app.novel.misc.ProductPayCallback
import app.novel.webview.BaseActivity
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

class PayClickListener(val dialog: RemoveAdDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.activity is BaseActivity) {
            PayManager.loadProducts(1, ProductPayCallback(dialog.activity as BaseActivity, dialog.adPlacement, PayCallback(dialog)) as ResultCallback<List<ProductItem>>, false)
        }
    }
}
