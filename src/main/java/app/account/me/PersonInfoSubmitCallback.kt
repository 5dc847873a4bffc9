/*
 * Handles the reply to submitting personal info from PersonInfoActivity. It shows a toast on
 * success and leaves all errors to the activity.
 */
package app.account.me

import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.PersonInfoActivity
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class PersonInfoSubmitCallback(@JvmField val activity: PersonInfoActivity) : ResultCallback<Any> {
    override fun onSuccess(t: Any?) {
        // The cast throws for a null result or another type, so the toast shows only for a
        // SimpleUserInfo.
        t as SimpleUserInfo
        ToastUtils.show(R.string.edit_toast_email_submit)
    }

    override fun onError(code: Int, msg: String?) {
        activity.toastError(code)
    }
}
