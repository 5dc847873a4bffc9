/*
 * Finishes a reply send from InboxReplyDialog, and both outcomes close the host's progress dialog
 * and re-enable the send button. A successful reply also reports a "reply" stat for the dialog's
 * target, and it dismisses the dialog only when the server returns true.
 */
package app.inbox

import android.widget.TextView
import app.novel.webview.BaseActivity
import app.core.stat.StatReporter
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.R

class ReplySendCallback(private val dialog: InboxReplyDialog) : AppCallback<Boolean>() {
    override fun onError(code: Int, msg: String?) {
        (dialog.activity as? BaseActivity)?.closeProgressDialog()
        dialog.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled = true
    }

    override fun onSuccess(data: Boolean?, code: Int, info: String?) {
        val sent = data as Boolean?
        (dialog.activity as? BaseActivity)?.closeProgressDialog()
        StatReporter.report(dialog.replyTargetId, InboxManager.getInstance().reportSource.toString(), "reply")
        dialog.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled = true
        if (sent == true) {
            // Dismissing with state loss avoids the exception that dismiss() throws after the
            // host's state has been saved.
            dialog.dismissAllowingStateLoss()
        }
    }
}
