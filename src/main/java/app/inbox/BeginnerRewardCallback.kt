/*
 * Handles the result of claiming a beginner reward: a success, or an error with code 14001, shows
 * the success toast, reloads that message's detail and refreshes the inbox LiveData.
 */
package app.inbox

import com.cylerix.android.novel.R
import app.util3.net.callback.AppCallback
import com.blankj.utilcode.util.ToastUtils

// 新手奖励领取回调，成功或错误码为14001时提示成功并刷新
class BeginnerRewardCallback(private val inboxId: Long?) : AppCallback<Any>() {
    override fun onSuccess(t: Any?, i: Int, msg: String?) {
        // 提示成功并刷新消息详情
        showSuccessAndRefresh()
    }

    override fun onError(errorCode: Int, msg: String?) {
        // Any other error code is ignored, so no toast and no refresh.
        if (14001 == errorCode) {
            // 显示成功，然后刷新UI
            showSuccessAndRefresh()
        }
    }

    private fun showSuccessAndRefresh() {
        ToastUtils.showShort(R.string.bonuscenter_toast_beginner_successful)
        InboxManager.loadInboxDetail(inboxId, needRefresh = true)
        InboxManager.inboxLiveData.refresh()
    }
}
