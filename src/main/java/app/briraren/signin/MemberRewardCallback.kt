/*
 * Handles the result of a member reward request. On success it has UserStatusHelper refresh user
 * info and request a bonus. Both outcomes close the activity's progress dialog and log, with the
 * failure log adding the error code.
 */
package app.briraren.signin

import app.util3.common.callback.ResultCallback
import g.e.a.d.prompt.UserStatusHelper
import app.util3.log.AppLog
import com.cylerix.android.novel.briraren.BriraRenActivity

class MemberRewardCallback(val activity: BriraRenActivity): ResultCallback<Void> {
    override fun onSuccess(o: Void?) {
        val userStatus = UserStatusHelper
        userStatus.refreshUserInfo()
        userStatus.requestBonus()
        activity.closeProgressDialog()
        AppLog.log("Novel", "领取会员奖励成功")
    }

    override fun onError(i: Int, s: String?) {
        activity.closeProgressDialog()
        AppLog.log("Novel", "领取会员奖励失败$i")
    }
}
