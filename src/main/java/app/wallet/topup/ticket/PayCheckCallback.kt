/*
 * Turns the pay-check reply into a ResultCallback call. It forwards the PayCheckResult on success,
 * or the code and message on error, with no processing of its own.
 */
package app.wallet.topup.ticket

import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult

/** Answer of /pay/check: the server's verdict on a paid order, passed on as it is. */
class PayCheckCallback(private val callback: ResultCallback<Any>) : AppCallback<PayCheckResult>() {

    override fun onSuccess(data: PayCheckResult?, code: Int, msg: String?) {
        // data may be null; the caller receives it as it is.
        callback.onSuccess(data)
    }

    override fun onError(code: Int, msg: String?) {
        callback.onError(code, msg)
    }
}
