/*
 * Only a successful product-list load triggers refreshSelectedItem. The returned list is unused
 * and errors are ignored.
 */
package app.batchpay

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

/**
 * 成功后刷新选中项
 */
class BatchBuyRefreshCallback(
    private val activity: BatchBuyActivity
) : ResultCallback<@JvmSuppressWildcards List<ProductItem>> {

    override fun onSuccess(result: List<ProductItem>?) {
        activity.refreshSelectedItem()
    }

    override fun onError(code: Int, message: String?) {
    }
}
