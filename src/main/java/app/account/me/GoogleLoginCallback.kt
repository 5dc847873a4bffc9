/*
 * Turns a Google sign-in result from the login SDK into an app login on LoginActivity. All other
 * callbacks are left empty.
 */
package app.account.me

import app.util3.log.AppLog
import app.login.sdk.callback.LoginCallback
import app.login.sdk.callback.entity.LoginResult
import com.cylerix.android.novel.account.view.LoginActivity

class GoogleLoginCallback(@JvmField val activity: LoginActivity) : LoginCallback {
    override fun onStart() {
    }

    override fun onSuccess(loginData: LoginResult) {
        val userId = loginData.userId
        val token = loginData.token
        // Passes 3 as the login kind, where ThirdPartyLoginCallback passes 2, along with the SDK's
        // user id and token.
        LoginActivity.startLogin(activity, 3, userId, token)
    }

    override fun onData(data: Any?) {
    }

    override fun onFailure(e: Exception?) {
        // A failure is only logged, so the user gets no message.
        AppLog.log("Novel", "Fail to login google, msg = " + e?.message)
    }

    override fun onCancel() {
    }

    override fun onFinish() {
    }
}
