/*
 * On success, wraps the level-info view in a Dialog and hands the view that dialog so it can
 * dismiss itself. The dialog gets 20dp side padding, full screen width, and is not cancelable. It
 * is shown only when the context exists and is not a finishing activity. Failure does nothing.
 */
package app.batchpay

import android.app.Activity
import android.app.Dialog
import app.novel.book.dialog.LevelInfoDialog
import app.util3.AppUtils
import app.base.callback.SimpleCallback
import com.cylerix.android.novel.R

class CenterDialogShowCallback(
    private val view: LevelInfoDialog
) : SimpleCallback {

    override fun onSuccess() {
        val context = view.context
        val globalDialog = Dialog(context, R.style.CenterDialogStyle)
        globalDialog.setContentView(view)
        view.setDialog(globalDialog)
        globalDialog.window?.run {
            decorView.setPadding(AppUtils.dpToPx(context, 20), 0, AppUtils.dpToPx(context, 20), 0)
            val lp = attributes
            lp.width = context.resources.displayMetrics.widthPixels
            attributes = lp
        }
        globalDialog.setCancelable(false)
        if (context != null && (context !is Activity || !context.isFinishing)) {
            globalDialog.show()
        }
    }

    override fun onFail() {
    }
}
