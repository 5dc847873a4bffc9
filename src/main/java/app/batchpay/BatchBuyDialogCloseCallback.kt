/*
 * Closes the activity's progress dialog once the awaited result arrives, on success or error
 * alike; the result itself is ignored.
 */
package app.batchpay

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity

// 关闭加载弹窗
class BatchBuyDialogCloseCallback(
    private val activity: BatchBuyActivity
) : ResultCallback<String?> {

    override fun onSuccess(result: String?) {
        activity.closeProgressDialog()
    }

    override fun onError(code: Int, message: String?) {
        activity.closeProgressDialog()
    }
}
