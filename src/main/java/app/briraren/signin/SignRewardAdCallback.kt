/*
 * Reacts to the reward ad's lifecycle for SignRewardDialog: the ad being shown and a rewarded
 * close are reported as welfare_page events, and either kind of close hides the dialog's loading.
 */
package app.briraren.signin

import ad.manager.AdLauncher
import app.report.event.ExcitationVideoEvent

/**
 * Reward ad shown before a non-member signs in from the VIP sign-in dialog. Closing the ad claims
 * today's check-in, with or without the reward, as the welfare dialog does; source names the
 * button that started it.
 */
internal class SignRewardAdCallback(private val dialog: SignRewardDialog, private val source: String) : AdLauncher.RewardCallback {

    override fun onRewardEarned() {
    }

    override fun onClosedWithReward() {
        ExcitationVideoEvent.report("welfare_page", "finish ")
        // isAdded skips the loading change for a dialog that was detached while the ad was on
        // screen.
        if (dialog.isAdded) {
            dialog.hideLoading()
        }
    }

    override fun onClosedWithoutReward() {
        if (dialog.isAdded) {
            dialog.hideLoading()
        }
    }

    override fun onAdShown(adType: AdLauncher.AdType) {
        ExcitationVideoEvent.report("welfare_page", "play")
    }
}
