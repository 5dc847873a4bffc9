/*
 * Sets UserStatusHelper.isGoogleUser from a success result's is_google flag (true only for 1); a
 * null result or an error changes nothing.
 */
package g.e.a.d.prompt

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.userinfo.entity.GoogleUserInfo

class GoogleUserCallback: ResultCallback<Any> {
    override fun onSuccess(result: Any?) {
        val info = result as GoogleUserInfo?
        info?.let {
            UserStatusHelper.isGoogleUser.value = it.is_google == 1
        }
    }

    override fun onError(errCode: Int, msg: String) {
    }
}
