/*
 * On a successful action request, asks UserStatusHelper to request the bonus; errors are ignored.
 */
package app.novel.sign.callback

import g.e.a.d.prompt.UserStatusHelper
import app.util3.net.callback.AppCallback
/**
 * @Description  行为回调
 */
class ActionCallback : AppCallback<Any>() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        UserStatusHelper.requestBonus()
    }

    override fun onError(code: Int, error: String?) {
    }

}
