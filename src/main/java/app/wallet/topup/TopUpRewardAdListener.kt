/*
 * Handles the rewarded video started from the top-up screen. It reports play and finish events,
 * then requests the bonus from /user/reward_bonus. Both the success and the error result store
 * today's watched count in AppPrefs under SAVE_CURRENT_DATE_SEE_REWARD_TIMES, as a JSON map from a
 * formatted date to a count string. Once that count reaches read_video_ads_config.daily_limit, the
 * reward item is removed from the activity. The playState ref belongs to the caller, so its flag
 * outlives any single callback.
 */
package app.wallet.topup

import ad.manager.AdLauncher as RewardVideoAd
import app.core.http.HttpClient
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ExcitationVideoEvent
import app.settings.AppPrefs
import app.settings.ReadTimesMapTypeToken
import app.settings.ReadTimesMapTypeTokenAlt
import app.util2.AppUtils
import android.text.TextUtils
import app.util3.common.callback.ResultCallback
import app.util3.tools.DateUtils
import app.util3.tools.JsonUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novelcore.config.entity.RewardBonusInfo
import kotlin.jvm.internal.Ref

internal class TopUpRewardAdListener(private val playState: Ref.BooleanRef, private val activity: TopUpActivity) : RewardVideoAd.RewardCallback {
    override fun onClosedWithoutReward() {
        // This toast shows whenever the ad closes before a reward and reuses the load-failure
        // message.
        ToastUtils.show(R.string.ad_loading_fail)
    }

    override fun onAdShown(adType: RewardVideoAd.AdType) {
        // The flag is set before the report, so the play event is sent only on the first onAdShown
        // for a given ref.
        if (!playState.element) {
            playState.element = true
            ExcitationVideoEvent.report("recharge_page", "play")
        }
    }

    override fun onRewardEarned() {
        ExcitationVideoEvent.report("recharge_page", "finish ")
        // This class gets the server result through the app.novel.config wrapper built below, then
        // updates prefs, coins and the list of the activity it captures.
        class RewardBonusCallback(private val activity: TopUpActivity) : ResultCallback<Any> {

            override fun onError(code: Int, msg: String?) {
                // Only error code 10601 is acted on; any other error is dropped with no toast and
                // no list change.
                if (code == 10601) {
                    // Mark today's watched count as the daily limit
                    TopUpActivity.removeRewardItem(activity)
                    val configInfo =
                        AppUtils.getInstance().configManager.configInfo
                    var patten: Int
                    // If the config or read_video_ads_config is null, nothing is written to prefs,
                    // but the removal above and the adapter refresh below still run.
                    if (configInfo != null) {
                        val ads_config = configInfo.read_video_ads_config
                        if (ads_config != null) {
                            patten = ads_config.daily_limit
                            val date =
                                DateUtils.format(System.currentTimeMillis(), DateUtils.DEFAULT_FORMAT)
                            val read_map =
                                AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")
                            var readAdsMap: MutableMap<String, String?>? = null
                            if (!TextUtils.isEmpty(read_map)) {
                                readAdsMap =
                                    JsonUtils.gson.fromJson<MutableMap<String, String?>>(
                                        read_map,
                                        ReadTimesMapTypeToken().type
                                    )
                            }
                            val adsMap: MutableMap<String, String?> = readAdsMap ?: HashMap<String, String?>()
                            // This keeps the map to a single day: if today's key is missing, older
                            // entries are cleared. So a stored map holding only yesterday's key at
                            // "3" ends up holding today's key alone.
                            if (adsMap.containsKey(date)) {
                            } else {
                                adsMap.clear()
                            }
                            adsMap.put(date, "$patten")
                            val json = JsonUtils.gson.toJson(adsMap)
                            AppPrefs.putString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES", json)
                        }
                    }
                    activity.adapter?.notifyDataSetChanged()
                }
            }

            override fun onSuccess(obj: Any?) {
                // A null result still shows the toast and reports the reward, but it skips the
                // prefs write and leaves today's stored count as it was.
                val info = obj as RewardBonusInfo?
                ToastUtils.show(R.string.ad_toast_watching_video)

                ExcitationVideoEvent.report(
                    "recharge_page",
                    "reward"
                )
                if (info != null) {
                    val complete = info.complete
                    val date =
                        DateUtils.format(System.currentTimeMillis(), DateUtils.DEFAULT_FORMAT)
                    val read_map = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")
                    var readAdsMap: MutableMap<String, String?>? = null
                    if (!TextUtils.isEmpty(read_map)) {
                        readAdsMap =
                            JsonUtils.gson.fromJson<MutableMap<String, String?>>(read_map, ReadTimesMapTypeToken().type)
                    }
                    val adsMap: MutableMap<String, String?> = readAdsMap ?: HashMap<String, String?>()
                    if (adsMap.containsKey(date)) {
                    } else {
                        adsMap.clear()
                    }
                    // The server's complete value replaces today's count rather than adding one to
                    // it.
                    adsMap.put(date, "$complete")
                    val json = JsonUtils.gson.toJson(adsMap)
                    AppPrefs.putString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES", json)
                }
                // Update coin count
                UserStatusHelper.updateUserWealth(info?.current_wealth)
                UserStatusHelper.viewModel.loadTickets(0)
                activity.adapter?.notifyDataSetChanged()
                var max: Int? = null
                val configInfo = AppUtils.getInstance().configManager.configInfo
                val date = DateUtils.format(System.currentTimeMillis(), DateUtils.DEFAULT_FORMAT)
                // Prefs are read back instead of using complete, so the check below sees whatever
                // is stored for today, including a count written by an earlier error.
                val read_map = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")
                var aleadyWatchedTimesNew = 0
                if (!TextUtils.isEmpty(read_map)) {
                    val mapResult: Map<String, String>? =
                        JsonUtils.gson.fromJson<Map<String, String>>(read_map, ReadTimesMapTypeTokenAlt().type)
                    if (mapResult != null && mapResult.containsKey(date)) {
                        val aleadyWatchedStr = mapResult.get(date)
                        aleadyWatchedTimesNew =
                            Integer.parseInt(aleadyWatchedStr!!)
                    }
                }
                if (configInfo != null) {
                    val ads_config = configInfo.read_video_ads_config
                    if (ads_config != null) {
                        max = ads_config.daily_limit
                    }
                }
                // Daily limit reached
                if (max != null && aleadyWatchedTimesNew >= max) {
                    // With daily_limit 5, a stored count of 5 or 6 removes the item while 4 keeps
                    // it; if no limit is configured, this path never removes it.
                    TopUpActivity.removeRewardItem(activity)
                }
            }
        }

        val configManager = AppUtils.getInstance().configManager
        // The request posts an empty body, and the local callback is wrapped together with the
        // config manager before it gets the response.
        HttpClient.getInstance().post("/user/reward_bonus", HashMap<String, Any>(), app.novel.config.RewardBonusCallback(configManager, RewardBonusCallback(activity)))
    }

    override fun onClosedWithReward() {
    }
}
