/*
 * Stores a non-null success result in UserStatusHelper.retainAwardInfo; a null result or an error
 * leaves the previous value in place.
 */
package g.e.a.d.prompt

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.RetainAwardInfo

class RetainAwardCallback : ResultCallback<Any> {
    override fun onSuccess(result: Any?) {
        with(result as RetainAwardInfo?) {
            this?.let {
                UserStatusHelper.retainAwardInfo.value = this
            }
        }
    }

    override fun onError(errCode: Int, msg: String) {
    }
}
