/*
 * Finishes the batch-buy activity when the level-info dialog reports a cancel.
 */
package app.batchpay

import app.novel.book.dialog.LevelInfoDialog
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity

class BatchBuyFinishCallback(
    private val activity: BatchBuyActivity
) : LevelInfoDialog.LevelCancelListener {

    override fun onCancel() {
        activity.finish()
    }
}
