/*
 * Completes a report submission for the report sheet. Both outcomes return early if the fragment
 * has no activity, or if that activity is finishing or destroyed. Otherwise they close the
 * progress dialog that SubmitOnClick opened and dismiss the sheet. Only success shows the
 * report_txt_feed toast and calls the sheet's listener.
 */
package app.comment.details

import app.novel.webview.BaseActivity
import app.util3.toast.ToastUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R

class SubmitCallback(private val dialog: ReportDialogFragment) : ResultCallback<Any?> {
    override fun onError(code: Int, message: String?) {
        val activity = dialog.activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        if (activity is BaseActivity) {
            activity.closeProgressDialog()
        }
        dialog.dismiss()
    }

    override fun onSuccess(result: Any?) {
        val data = result as Void?
        val activity = dialog.activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        if (activity is BaseActivity) {
            activity.closeProgressDialog()
        }
        ToastUtils.showToast(R.string.report_txt_feed)
        dialog.listener?.onReported()
        dialog.dismiss()
    }


}
