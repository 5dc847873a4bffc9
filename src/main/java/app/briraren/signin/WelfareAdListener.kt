/*
 * Reacts to a rewarded ad on the welfare page. Showing the ad reports a play event. Closing it
 * reloads welfare's rewards whether or not the reward was earned, with a finish event only when it
 * was.
 */
package app.briraren.signin

import ad.manager.AdLauncher.AdType
import ad.manager.AdLauncher.RewardCallback
import app.report.event.ExcitationVideoEvent

//领取看广告奖励回调
class WelfareAdListener(private val welfare: WelfareFragment, private val pageName: String) : RewardCallback {
    override fun onRewardEarned() {}
        override fun onClosedWithReward() {
        welfare.refreshRewards()
        //激励视频埋点☆☆☆☆☆
        ExcitationVideoEvent.report("welfare_page", "finish ")
    }

    override fun onAdShown(adType: AdType) {
        //激励视频埋点☆☆☆☆☆
        ExcitationVideoEvent.report("welfare_page", "play")
    }

    override fun onClosedWithoutReward() {
        welfare.refreshRewards()
    }
}
