/*
 * Caches a fetched InboxMsg in the local detailsCache, keyed by its id, before telling the caller,
 * then refreshes the LiveData if needRefresh is set.
 */
package app.inbox

import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.WholeInbox
import app.util3.net.callback.AppCallback

// 获取消息详情的回调
class InboxMsgCallback(private val callback: AppCallback<InboxMsg>? = null, private val needRefresh: Boolean = false, private val inbox: WholeInbox) : AppCallback<Any>() {
    override fun onSuccess(t: Any?, status: Int, msg: String?) {
        (t as? InboxMsg)?.let {
            // Writes to the inbox captured when the request was made.
            inbox.local.detailsCache[it.id] = it // 缓存详情
        }
        // The caller gets null when the body is not an InboxMsg.
        callback?.onSuccess(t as? InboxMsg, status, msg)
        if (needRefresh) {
            InboxManager.inboxLiveData.refresh()
        }
    }

    /**
     * Errors only reach the caller; nothing is cached or refreshed.
     */
    override fun onError(status: Int, msg: String?) {
        callback?.onError(status, msg)
    }
}
