/*
 * Handles the result of sending a reply. A success with status 0, or error 14002, sets the cached
 * detail's msg_status to 4, shows a toast, refreshes, reloads the detail and reports true to the
 * caller. Other errors go to the caller and NovelHelper.
 */
package app.inbox

import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import app.util3.net.callback.AppCallback
import com.blankj.utilcode.util.ToastUtils

// 私信回复后回调，目前仅处理msg_status的状态
class ReplyCallback(private val replyCallback: AppCallback<Boolean>? = null, private val msgId: Long) : AppCallback<Any>() {
    override fun onSuccess(t: Any?, i: Int, msg: String?) {
        // A success with a nonzero status does nothing and never calls the caller back.
        if (i == 0) {
            onReplySuccess()
        }
    }

    override fun onError(errorCode: Int, msg: String?) {
        if (14002 == errorCode) {
            onReplySuccess()
        } else {
            replyCallback?.onError(errorCode, msg)
            NovelHelper.instance.handleError(errorCode)
            InboxManager.inboxLiveData.refresh()
        }
    }

    // 修改信件状态为 “回复成功”
    private fun onReplySuccess() {
        // If the detail is not cached, nothing is changed here; the reload below fetches it.
        InboxManager.getCurrentInbox().local.detailsCache[msgId]?.apply {
            this.msg_status = 4
        }
        ToastUtils.showShort(R.string.inbox_txt_reply_succ)
        // 刷新详情页面，更新信件状态
        InboxManager.inboxLiveData.refresh()
        InboxManager.loadInboxDetail(msgId,needRefresh = true)
        replyCallback?.onSuccess(true,0,"")
    }
}
