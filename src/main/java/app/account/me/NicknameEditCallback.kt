/*
 * Handles the reply to a nickname change: it shows a toast and closes the NicknameEditActivity on
 * success, or shows a toast for network error codes.
 */
package app.account.me

import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.NicknameEditActivity
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class NicknameEditCallback(@JvmField val activity: NicknameEditActivity) : ResultCallback<Any> {
    override fun onSuccess(t: Any?) {
        // The cast checks the result type only and its value is unused; a null result or another
        // type throws before the toast.
        t as SimpleUserInfo
        ToastUtils.show(R.string.edit_toast_email_submit)
        activity.finish()
    }

    override fun onError(code: Int, msg: String?) {
        when (code) {
            -1002, -1003 -> ToastUtils.show(R.string.toast_network_error)
        }
    }
}
