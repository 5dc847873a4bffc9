/*
 * Grants and announces the ad-free period earned by watching a rewarded ad, as the callback handed
 * to AdLauncher. When a reward is earned, it stretches the ad-free end time in AbConfigHolder and
 * saves it to AppPrefs under "save_no_ad_end_time". When the ad closes, it shows a toast: a
 * congratulation with the granted minutes if a reward was given, or a plain message if not.
 */
package app.briraren.signin

import android.widget.Toast

import com.cylerix.android.novel.R
import ad.manager.AdLauncher
import app.settings.AbConfigHolder
import app.settings.AppPrefs
import app.util.StringUtils
import app.util2.AppUtils
import app.util3.toast.ToastUtils
/**
 * 广告奖励回调 - 处理广告展示结果
 */
class AdRewardCallback(private val fragment: WelfareFragment) : AdLauncher.RewardCallback {

    /**
     * Works out the new ad-free end time in milliseconds, then persists it so it survives a
     * restart.
     */
    override fun onRewardEarned() {
        // 奖励获得时的处理
        if (AbConfigHolder.noAdEndTime <= 0) {
            // A value of zero or less in memory counts as not yet loaded, so the saved value is
            // read back first, with 0 if none was saved.
            AbConfigHolder.noAdEndTime = AppPrefs.getLong("save_no_ad_end_time", 0L)
        }
        val now = System.currentTimeMillis()
        // If the earlier period has already run out, the new one starts from now; otherwise the
        // minutes are added to the end time that is still pending, so rewards stack.
        if (now > AbConfigHolder.noAdEndTime) {
            var no_ad_time = 0
            // Minutes come from the config: 30 when there is no config or its value is 0, the
            // value itself when it is positive, and 0 when it is negative; e.g. 20 gives now + 20
            // * 60 * 1000 = now + 1,200,000 ms.
            if (AppUtils.getInstance().getConfigManager().getConfig() == null || AppUtils.getInstance().getConfigManager().getConfig().no_ad_time == 0) {
                no_ad_time = 30
            } else if (AppUtils.getInstance().getConfigManager().getConfig().no_ad_time >= 0) {
                no_ad_time = AppUtils.getInstance().getConfigManager().getConfig().no_ad_time
            }
            AbConfigHolder.noAdEndTime = now + no_ad_time * 60 * 1000
        } else {
            var no_ad_time = 0
            if (AppUtils.getInstance().getConfigManager().getConfig() == null || AppUtils.getInstance().getConfigManager().getConfig().no_ad_time == 0) {
                no_ad_time = 30
            } else if (AppUtils.getInstance().getConfigManager().getConfig().no_ad_time >= 0) {
                no_ad_time = AppUtils.getInstance().getConfigManager().getConfig().no_ad_time
            }
            AbConfigHolder.noAdEndTime += no_ad_time * 60 * 1000
        }
        // Writes the result back under the same key that was read above.
        AppPrefs.putLong("save_no_ad_end_time", AbConfigHolder.noAdEndTime)
    }

    override fun onClosedWithoutReward() {
        ToastUtils.show(R.string.bonuscenter_txt_no)
    }

    override fun onAdShown(adType: AdLauncher.AdType) {
        // 广告显示时的处理
    }

    override fun onClosedWithReward() {
        val str1 = fragment.getString(R.string.ad_btn_congratulat)
        val configInfo = StringUtils.getConfigInfo()
        var no_ad_time = 0
        if (configInfo != null && configInfo.no_ad_time != 0) {
            // Minutes are read through StringUtils.getConfigInfo() with the same 30 / value / 0
            // rule, so the number shown matches the one granted when both sources agree.
            if (configInfo.no_ad_time < 0) {
                no_ad_time = 0
            } else {
                no_ad_time = configInfo.no_ad_time
            }
        } else {
            no_ad_time = 30
        }
        // The string resource is expected to hold one format slot for the minute count.
        val str3 = String.format(str1, no_ad_time)
        // 使用Toast显示结果
        ToastUtils.showText(str3, Toast.LENGTH_LONG)
    }
}
