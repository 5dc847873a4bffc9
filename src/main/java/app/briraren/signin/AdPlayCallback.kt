/*
 * Reacts to a rewarded ad on the welfare page. It reports a play event when the ad shows and a
 * finish event when the reward is earned. After a reward is earned, or after the ad closes without
 * one, it asks the activity to fetch its data again.
 */
package app.briraren.signin

import ad.manager.AdLauncher
import app.report.event.ExcitationVideoEvent
import com.cylerix.android.novel.briraren.BriraRenActivity

internal class AdPlayCallback(activity: BriraRenActivity, source: String) :
    AdLauncher.RewardCallback {
    private val mActivity: BriraRenActivity = activity
    private val mSource: String = source
    override fun onRewardEarned() {
        val source: Int = BriraRenActivity.selectedTabIndex
        mActivity.fetchData()
        ExcitationVideoEvent.report("welfare_page", "finish ")
    }

    override fun onClosedWithReward() {}
    override fun onAdShown(adType: AdLauncher.AdType) {
        ExcitationVideoEvent.report("welfare_page", "play")
    }

    override fun onClosedWithoutReward() {
        val source: Int = BriraRenActivity.selectedTabIndex
        mActivity.fetchData()
    }
}
