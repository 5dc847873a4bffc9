/*
 * Bridges AppCallback to an optional ResultCallback<Void>, forwarding errors unchanged and
 * successes without code or msg; a null callback discards both.
 */
package app.novel.sign.callback

import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
/**
 * @Description 适配器
 */
class CallbackAdapter(val callback: ResultCallback<Void>?) : AppCallback<Any>() {

    override fun onError(code: Int, error: String?) {
        callback?.onError(code, error)
    }

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        callback?.onSuccess(data as Void?)
    }
}
