/*
 * Handles the reply to an email change submitted from an EmailEditActivity: it confirms with a
 * toast and closes the screen on success, or shows a toast for known error codes.
 */
package app.account.me

import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.EmailEditActivity
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class EmailEditCallback(@JvmField val activity: EmailEditActivity) : ResultCallback<Any> {
    override fun onSuccess(t: Any?) {
        (t as SimpleUserInfo).let {
            ToastUtils.show(R.string.edit_toast_email_submit)
            activity.finish()
        }
    }

    override fun onError(code: Int, msg: String?) {
        // For other codes no toast appears and the screen stays open.
        when (code) {
            -1002, -1003 -> ToastUtils.show(R.string.toast_network_error)
            10507 -> ToastUtils.show(R.string.edit_toast_email_code_error)
        }
    }
}
