/*
 * Handles the reply to a request for an email verification code on behalf of an EmailEditActivity.
 * On success it shows a toast and starts the activity's countdown; on failure it shows a toast
 * only for known error codes.
 */
package app.account.me

import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.EmailEditActivity

class EmailCodeCallback(@JvmField val activity: EmailEditActivity) : ResultCallback<Any> {
    override fun onSuccess(t: Any?) {
        ToastUtils.show(R.string.edit_toast_email_code_successful)
        activity.startCountdown(true)
    }

    override fun onError(code: Int, msg: String?) {
        // Any code not listed, and the msg text, are ignored, so no toast appears for them.
        when (code) {
            -1002, -1003 -> ToastUtils.show(R.string.toast_network_error)
            10508 -> ToastUtils.show(R.string.edit_email_repeat)
            10506 -> ToastUtils.show(R.string.edit_email_frequently)
        }
    }
}
