/*
 * Handles a request result by treating the payload as an inbox message and parsing its
 * jump_msg_body JSON into push data. It then builds a JumpInfo from that data and passes it to
 * AppUtils.handleJump with the stored context. Errors are ignored.
 */
package app.inbox

import android.content.Context
import android.text.TextUtils
import app.util3.tools.JsonUtils
import com.cylerix.android.novel.common.jump.JumpInfo
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxPushData
import app.util2.AppUtils
import app.util3.net.callback.AppCallback

class PushJumpCallback(val context: Context) : AppCallback<Any?>() {

    override fun onSuccess(t: Any?, errorCode: Int, errorMessage: String?) {
        // A null result leads to no jump.
        val msg = t as InboxMsg?
        if (msg != null) {
            val context = context
            // A null jump body parses to null and returns here.
            val pushData = JsonUtils.gson.fromJson(msg.jump_msg_body, InboxPushData::class.java) ?: return
            AppUtils.handleJump(context,
                    JumpInfo().also {
                        it.redirectType = pushData.target_type.toString()
                        it.redirect_url = pushData.target_url
                        // redirect_url takes target_url, and link_url fills it only when
                        // target_url is null or empty, while redirect_page always takes
                        // target_url.
                        if (TextUtils.isEmpty(pushData.target_url)) {
                            it.redirect_url = pushData.link_url
                        }
                        it.redirect_page = pushData.target_url
                        it.param_1 = pushData.param_1
                        it.param_2 = pushData.param_2
                        it.param_3 = pushData.param_3
                    })
        }
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
    }

}
