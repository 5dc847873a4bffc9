/*
 * Handles the result of a daily bonus claim on the welfare page. Success reports the reward
 * events, marks welfare.rewardAdapter as claimed and then either refreshes the check-in view or
 * animates the check-in area out. Failure only logs an event. The ad-area animator is only
 * configured here, not started, and is kept on welfare.
 */
package app.briraren.signin

import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ExcitationVideoEvent
import app.settings.AdErrorCodes
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

//日常领奖回调
class DailyBonusCallback(private val welfare: WelfareFragment) : ResultCallback<GoodTask> {
    override fun onSuccess(o: GoodTask?) {
        val goodTask = o as GoodTask?
        //激励视频埋点☆☆☆☆☆
        ExcitationVideoEvent.report("welfare_page", "reward")
        //更新已领取状态
        val rewardAdapter = welfare.rewardAdapter
        rewardAdapter.claimed = true
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_suc")
        if (UserStatusHelper.isAnyMonthlyVip()) {
            AgentHelper.getInstance().logBehaviorEvent("bonus_vip_get")
        }
        // The branch depends only on whether AdErrorCodes.AD_LOAD_FAIL equals 10002. When it does,
        // the check-in view is refreshed with no animation.
        if (10002 == AdErrorCodes.AD_LOAD_FAIL) {
            //刷新数据
            welfare.refreshCheckInView()
        } else {
            welfare.pulseAnimator = ObjectAnimator.ofFloat(welfare.view?.findViewById<RelativeLayout>(R.id.rl_see_ad), "rotationY", -90f, 0f)
            welfare.pulseAnimator.let {
                it?.duration = 500
                it?.interpolator = AccelerateInterpolator()
            }
            welfare.pulseAnimator.let {
                it?.addListener(PulseAnimationListener(welfare))
            }
            // Rotates llCheckIn from 0 to 90 degrees about the Y axis, so it ends edge-on and out
            // of sight. Of the two animators, only this one is started here.
            welfare.fadeAnimator = ObjectAnimator.ofFloat(welfare.view?.findViewById<RelativeLayout>(R.id.llCheckIn), "rotationY", 0f, 90f)
            welfare.fadeAnimator.let {
                it?.duration = 500
                it?.interpolator = AccelerateInterpolator()
            }
            welfare.fadeAnimator.let {
                it?.addListener(CheckInHideListener(welfare))
            }
            welfare.fadeAnimator.let {
                it?.start()
            }
        }
    }

    override fun onError(i: Int, s: String?) {
        AgentHelper.getInstance().logBehaviorEvent("bonus_daily_fail")
    }
}
