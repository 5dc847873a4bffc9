/*
 * Completes a member reward claim made from SignRewardDialog: success refreshes user info and
 * requests bonus data, error does neither, and both close the MainActivity progress dialog and log
 * the outcome.
 */
package app.briraren.signin

import g.e.a.d.prompt.UserStatusHelper
import app.util3.common.callback.ResultCallback
import app.util3.log.AppLog
import com.cylerix.android.novel.home.MainActivity

internal class VipRewardCallback(private val owner: SignRewardDialog) : ResultCallback<Void> {
    override fun onSuccess(data: Void?) {
        UserStatusHelper.refreshUserInfo()
        UserStatusHelper.requestBonus()
        (owner.requireActivity() as MainActivity).closeProgressDialog()
        AppLog.log("Novel", "领取会员奖励成功")
    }

    override fun onError(code: Int, message: String?) {
        (owner.requireActivity()  as MainActivity).closeProgressDialog()
        AppLog.log("Novel", "领取会员奖励失败$code")
    }
}
