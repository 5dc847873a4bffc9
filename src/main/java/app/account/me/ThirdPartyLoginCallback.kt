/*
 * Turns a third-party login result from the login SDK into an app login on LoginActivity. Every
 * other callback does nothing.
 */
package app.account.me

import app.login.sdk.callback.LoginCallback
import app.login.sdk.callback.entity.LoginResult
import com.cylerix.android.novel.account.view.LoginActivity

class ThirdPartyLoginCallback(@JvmField val activity: LoginActivity) : LoginCallback {
    override fun onSuccess(loginData: LoginResult) {
        val userId = loginData.userId
        val token = loginData.token
        // Passes 2 as the login kind, where GoogleLoginCallback passes 3, with the SDK's user id
        // and token.
        LoginActivity.startLogin(activity, 2, userId, token)
    }

    /**
     * A failure is dropped without a log or a message.
     */
    override fun onFailure(e: Exception?) {}

    override fun onStart() {
    }

    override fun onData(data: Any?) {
    }

    override fun onCancel() {
    }

    override fun onFinish() {
    }
}
