/*
 * Reacts to a rewarded ad shown on BriraRenActivityNew: being shown and earning the reward are
 * reported as events, and both earning and closing without a reward call requestDailyReward on the
 * activity.
 */
package app.briraren.signin

import ad.manager.AdLauncher
import app.report.event.ExcitationVideoEvent
import com.cylerix.android.novel.briraren.BriraRenActivityNew

internal class BriraRenAdListener(private val activity: BriraRenActivityNew, private val adId: String) : AdLauncher.RewardCallback {
    override fun onAdShown(adType: AdLauncher.AdType) {
        ExcitationVideoEvent.report("welfare_page", "play")
    }

    override fun onRewardEarned() {
        activity.requestDailyReward()
        ExcitationVideoEvent.report("welfare_page", "finish ")
    }

    override fun onClosedWithoutReward() {
        activity.requestDailyReward()
    }

    override fun onClosedWithReward() {
    }
}
