/*
 * Runs interstitial, rewarded and open ad requests on top of AdManagerCore and AdManager.
 * showInterAd and showRewardAd log the scene, check the cache, show a progress dialog and start a
 * load with a private listener. That listener closes the dialog, shows the ad on load success, and
 * forwards failure, show, close and reward events to the caller's InterCallback or RewardCallback.
 * Interstitials in the reading-enter, reading-exit and welfare scenes share a minimum gap, held in
 * AbConfigHolder.lastInterAdTime and persisted under SHOW_INTER_AD_TIME_KEY. Several listener
 * callbacks first check that the activity is alive, so a destroyed or finishing activity gets no
 * callback from them.
 */
package ad.manager

import app.ads.sdk.core.AdManagerCore
import app.ads.sdk.core.AdSwitches
import android.app.Activity
import android.os.Bundle
import app.novel.analytics.AgentHelper
import app.novel.webview.BaseActivity
import g.e.a.d.prompt.UserStatusHelper
import app.settings.AbConfigHolder
import app.settings.AppPrefs
import app.util2.AppUtils
import com.google.android.gms.ads.AdValue
import com.syvitia.android.ad.model.IGoogleAdmobPaidEvent
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import app.util3.AppUtils as NetworkUtils

class AdLauncher {

    /**
     * Listener handed to showOpenAd. Only loadAdFail is overridden here, as an empty body;
     * everything else comes from SimpleGoogleAdmob.
     */
    class EmptyAdmobListener : SimpleGoogleAdmob() {
        override fun loadAdFail(adType: Int, unitid: String, errorCode: Int) {
            // 空实现
        }
    }

    /**
     * Starts a load only when all of these hold: the AdSwitches flag is on,
     * UserStatusHelper.isNoAd(false) returns true, and AdManager reports neither a cache nor a
     * ready state for unitId. Otherwise it does nothing. No result reaches the caller, because the
     * listener ignores failures. activity may be null and is passed on unchanged.
     */
    fun showOpenAd(activity: Activity?, unitId: String) {
        val adManager = AdManager()
        val admobListener = EmptyAdmobListener()
        if (AdSwitches.instance.enabled && UserStatusHelper.isNoAd(false) && !adManager.hasUnitCache(unitId) && !adManager.isUnitReady(unitId)) {
            AdManagerCore.getInstance().loadAd(activity, unitId, admobListener)
        }
    }


    /**
     * Has no members. SplashAdListener casts any non-null instance to SplashAdOpenListener, so any
     * value passed there must be of that type.
     */
    interface SplashCallback {

    }

    /**
     * showInterAd reports onSkipped when the gap or the cache check stops it. It reports
     * onLoadFailed when there is no network, the switch is off or the load fails. It reports
     * onShown and then onClosed as the ad runs.
     */
    interface InterCallback {
        fun onLoadFailed()
        fun onClosed()
        fun onSkipped()
        fun onShown()
    }


    /**
     * onClosedWithoutReward also covers load failure, a disabled switch and no network, so the
     * caller cannot tell those apart from a dismissed ad.
     */
    interface RewardCallback {
        fun onRewardEarned()
        fun onClosedWithReward()
        fun onClosedWithoutReward()
        fun onAdShown(adType: AdType)
    }

    /**
     * Only REWARD is passed anywhere in this class, from RewardAdListener.onShowAd.
     */
    enum class AdType {
        REWARD, INTER, OPEN
    }

    /**
     * Steps, in order: liveness guard, scene log, gap check, cache check, query/ready logs,
     * progress dialog, then network and switch checks before loading. A dead activity returns
     * without calling the callback at all.
     */
    fun showInterAd(
        activity: BaseActivity,
        enumInterAdPath: InsertAdScene,
        untid: String,
        callback: InterCallback?
    ) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        // OPEN_APP logs under Splashads_scene, and the other four listed scenes log under
        // Intersitial_scene. Any other scene value logs nothing here.
        if (enumInterAdPath == InsertAdScene.READ_IN_INSERT) {
            AgentHelper.getInstance().logEventWithSubId("Intersitial_scene", "ad_placement", "Readenter")
        } else if (enumInterAdPath == InsertAdScene.READ_OUT_INSERT) {
            AgentHelper.getInstance().logEventWithSubId("Intersitial_scene", "ad_placement", "Readexit")
        } else if (enumInterAdPath == InsertAdScene.OPEN_APP) {
            AgentHelper.getInstance().logEventWithSubId("Splashads_scene", "ad_placement", "openapp")
        } else if (enumInterAdPath == InsertAdScene.READ_EVERY_FIVE_INSERT) {
            AgentHelper.getInstance().logEventWithSubId("Intersitial_scene", "ad_placement", "Read")
        } else if (enumInterAdPath == InsertAdScene.GOOD_CENTER_OUT_INSERT) {
            AgentHelper.getInstance().logEventWithSubId("Intersitial_scene", "ad_placement", "Welfare")
        }

        // 插屏广告展示间隔限制
        if (enumInterAdPath == InsertAdScene.READ_IN_INSERT ||
            enumInterAdPath == InsertAdScene.READ_OUT_INSERT ||
            enumInterAdPath == InsertAdScene.GOOD_CENTER_OUT_INSERT
        ) {
            // Reads the persisted time lazily, on the first check after the in-memory value is 0
            // or less. If nothing was ever stored it stays 0, so the first gated interstitial
            // always passes the gap check.
            if (AbConfigHolder.lastInterAdTime <= 0) {
                AbConfigHolder.lastInterAdTime =
                    AppPrefs.getLong(
                        "SHOW_INTER_AD_TIME_KEY",
                        0L
                    )
            }
            // Gap in seconds: 30 when the config is missing or its value is 0, 0 when the value is
            // negative, and the value itself otherwise. For example, a config of 45 gives 45000
            // ms.
            var interval = 30
            if (AppUtils.getInstance()
                    .configManager.configInfo != null && AppUtils.getInstance()
                    .configManager.configInfo.android_insertad_intervaltime != 0
            ) {
                interval =
                    if (AppUtils.getInstance().configManager.configInfo.android_insertad_intervaltime < 0) 0 else AppUtils.getInstance().configManager.configInfo.android_insertad_intervaltime
            }

            // With interval 30 and the last show 20 s ago, 20000 > 30000 is false, so the ad is
            // skipped. The comparison is strict, so exactly 30000 ms is also skipped.
            if (!(System.currentTimeMillis() - AbConfigHolder.lastInterAdTime > interval * 1000)) {
                callback?.onSkipped()
                return
            }
        }

        // A fresh AdManager is created on each call. The method does not wait for a load: with no
        // cache it requests one via loadAppOpenAd, reports onSkipped and returns.
        val adMgr = AdManager()
        if (enumInterAdPath == InsertAdScene.READ_IN_INSERT || enumInterAdPath == InsertAdScene.READ_OUT_INSERT || enumInterAdPath == InsertAdScene.READ_EVERY_FIVE_INSERT || enumInterAdPath == InsertAdScene.GOOD_CENTER_OUT_INSERT || enumInterAdPath == InsertAdScene.OPEN_APP) {
            val unitId = untid
            if (!adMgr.hasUnitCache(unitId)) {
                adMgr.loadAppOpenAd(activity, unitId)
                callback?.onSkipped()
                return
            }
        }

        // The Query event is logged once for each attempt that got past the gap and cache checks.
        if (enumInterAdPath == InsertAdScene.OPEN_APP) {
            AgentHelper.getInstance().logAllEvent("Splashads_Query")
        } else {
            AgentHelper.getInstance().logAllEvent("Intersitial_Query")
        }

        // For the five scenes listed above, this point is reached only after hasUnitCache returned
        // true. The Not_Ready events can therefore only fire for other scene values.
        if (adMgr.hasUnitCache(untid)) {
            if (enumInterAdPath == InsertAdScene.OPEN_APP) {
                AgentHelper.getInstance().logAllEvent("Splashads_Ready")
            } else {
                AgentHelper.getInstance().logAllEvent("Intersitial_Ready")
            }
        } else {
            if (enumInterAdPath == InsertAdScene.OPEN_APP) {
                AgentHelper.getInstance().logAllEvent("Splashads_Not_Ready")
            } else {
                AgentHelper.getInstance().logAllEvent("Intersitial_Not_Ready")
            }
        }
        // OPEN_APP runs without a progress dialog. The other scenes keep theirs open until a
        // listener callback or the no-network branch closes it.
        if (enumInterAdPath != InsertAdScene.OPEN_APP) {
            activity.showProgressDialog(true)
        }

        val listener = InterAdListener(activity, callback, enumInterAdPath)
        // Without a network connection no load is started; the dialog closes and onLoadFailed runs.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // With the switch off, no load is made. Calling initAdFail directly closes the dialog
            // and, if the activity is alive, reports onLoadFailed.
            if (!AdSwitches.instance.enabled) {
                listener.initAdFail(2, untid, -10001)
            } else {
                AdManagerCore.getInstance().loadInterstitial(activity, untid, listener)
            }
        } else {
            activity.closeProgressDialog()
            callback?.onLoadFailed()
        }
    }

    /**
     * Routes ad events for one showInterAd call to its callback, adding the per-scene log events
     * and the gap timestamp.
     */
    private class InterAdListener(
        private val activity: BaseActivity?,
        private val callback: InterCallback?,
        private val adScene: InsertAdScene
    ) : IGoogleAdmobPaidEvent {
        /**
         * Closes the dialog before showing, then shows the unit id that the load reported.
         */
        override fun loadAdSuccess(adType: Int, unitid: String) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            
            activity.closeProgressDialog()
            AdManagerCore.getInstance().showInterstitial(activity, unitid)
        }

        /**
         * Nothing is reported if the activity is already gone. In that case the callback never
         * hears about the failure.
         */
        override fun loadAdFail(adType: Int, unitid: String, errorCode: Int) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            
            activity.closeProgressDialog()
            if (callback != null) {
                callback.onLoadFailed()
            }
        }

        /**
         * Only the three gated scenes reset the gap. The memory copy and the stored copy are
         * updated together, so a new process sees the same time. READ_EVERY_FIVE_INSERT and
         * OPEN_APP shows do not delay later interstitials.
         */
        override fun onShowAd(adType: Int, unitid: String) {
            if (adScene == InsertAdScene.READ_IN_INSERT ||
                adScene == InsertAdScene.READ_OUT_INSERT ||
                adScene == InsertAdScene.GOOD_CENTER_OUT_INSERT) {
                AbConfigHolder.lastInterAdTime = System.currentTimeMillis()
                AppPrefs.putLong("SHOW_INTER_AD_TIME_KEY", AbConfigHolder.lastInterAdTime)
            }
            if (callback != null) {
                callback.onShown()
            }

            // Makes the same loadAppOpenAd call for the shown unit id that showInterAd makes when
            // no cache exists. It is skipped when the activity is gone.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                val adMgr = AdManager()
                adMgr.loadAppOpenAd(activity, unitid)
            }

            // GOOD_CENTER_OUT_INSERT logs the same behavior event as READ_OUT_INSERT. Only the
            // ad_placement sub-id tells them apart.
            if (adScene == InsertAdScene.OPEN_APP) {
                AgentHelper.getInstance().logBehaviorEvent("preference_insert_display")
                AgentHelper.getInstance().logEventWithSubId("Splashads_show", "ad_placement", "openapp")
            } else if (adScene == InsertAdScene.READ_EVERY_FIVE_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("every_five_insert_display")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_show", "ad_placement", "Read")
            } else if (adScene == InsertAdScene.READ_IN_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("enter_read_insert_display")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_show", "ad_placement", "Readenter")
            } else if (adScene == InsertAdScene.READ_OUT_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("quit_read_insert_display")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_show", "ad_placement", "Readexit")
            } else if (adScene == InsertAdScene.GOOD_CENTER_OUT_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("quit_read_insert_display")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_show", "ad_placement", "Welfare")
            }
        }

        override fun initAdFail(adType: Int, unitid: String, errorCode: Int) {
            if (activity == null || activity.isDestroyed || activity.isFinishing()) {
                return
            }
            activity.closeProgressDialog()
            callback?.onLoadFailed()
        }

        /**
         * onClosed is delivered only to a live activity.
         */
        override fun close(adType: Int, unitid: String) {
            if (activity == null || activity.isDestroyed || activity.isFinishing()) {
                return
            }

            callback?.onClosed()
        }

        /**
         * These reward and native events are ignored for interstitials.
         */
        override fun closeRewardedInterstitial(rewarded: Boolean) {}
        
        override fun closeRewarded(rewarded: Boolean) {}
        
        override fun onNativeAdOpen(unitid: String) {}
        
        override fun onAdmobPreLoaded(adType: Int, unitid: String?) {}
        
        override fun onUserEarnedReward(adType: Int, unitid: String, errorCode: Int) {}
        
        /**
         * READ_OUT_INSERT and GOOD_CENTER_OUT_INSERT share the quit_five_insert_click behavior
         * event, and the sub-id distinguishes them.
         */
        override fun onClickedAd(adType: Int, unitid: String) {
            if (adScene == InsertAdScene.OPEN_APP) {
                AgentHelper.getInstance().logBehaviorEvent("preference_insert_click")
                AgentHelper.getInstance().logEventWithSubId("Splashads_click", "ad_placement", "openapp")
            } else if (adScene == InsertAdScene.READ_EVERY_FIVE_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("every_five_insert_click")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_click", "ad_placement", "Read")
            } else if (adScene == InsertAdScene.READ_IN_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("enter_read_insert_click")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_click", "ad_placement", "Readenter")
            } else if (adScene == InsertAdScene.READ_OUT_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("quit_five_insert_click")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_click", "ad_placement", "Readexit")
            } else if (adScene == InsertAdScene.GOOD_CENTER_OUT_INSERT) {
                AgentHelper.getInstance().logBehaviorEvent("quit_five_insert_click")
                AgentHelper.getInstance().logEventWithSubId("Intersitial_click", "ad_placement", "Welfare")
            }
        }
        
        /**
         * Events with precision type 0 are skipped. The micros value is logged as a double without
         * unit conversion, so 1500 micros is logged as 1500.0.
         */
        override fun onPaidEvent(value: AdValue) {
            if (value.precisionType != 0) {
                val paidEvent = Bundle()
                paidEvent.putDouble("ad_value", value.valueMicros.toDouble())
                AgentHelper.getInstance().logFirebaseEventWithParams("novel_inter_unit_id", paidEvent)
            }
        }
    }

    /**
     * Unlike showInterAd, there is no gap and no cache requirement: the Ready/Not_Ready result is
     * only logged, and a load is always attempted. The progress dialog is always shown here.
     */
    fun showRewardAd(activity: BaseActivity?, enumRewardAdPath: RewardAdScene, untid: String, callback: RewardCallback?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        if (enumRewardAdPath == RewardAdScene.TOP_UP_REWARD) {
            AgentHelper.getInstance().logEventWithSubId("Reward_scene", "ad_placement", "Pay")
        } else if (enumRewardAdPath == RewardAdScene.SIGN_REWARD) {
            AgentHelper.getInstance().logEventWithSubId("Reward_scene", "ad_placement", "Signin")
        } else if (enumRewardAdPath == RewardAdScene.READ_AD_REWARD) {
            AgentHelper.getInstance().logEventWithSubId("Reward_scene", "ad_placement", "Read")
        } else if (enumRewardAdPath == RewardAdScene.GOOD_TASK_REWARD) {
            AgentHelper.getInstance().logEventWithSubId("Reward_scene", "ad_placement", "Welfare")
        }

        AgentHelper.getInstance().logAllEvent("Reward_Query")
        val adMgr = AdManager()
        if (adMgr.hasUnitCache(untid)) {
            AgentHelper.getInstance().logAllEvent("Reward_Ready")
        } else {
            AgentHelper.getInstance().logAllEvent("Reward_Not_Ready")
        }

        activity.showProgressDialog(true)

        // The listener keeps this AdLauncher so that its onShowAd can call showOpenAd.
        val listener = RewardAdListener(activity, callback, this, enumRewardAdPath)
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                // With the switch off, initAdFail closes the dialog and reports
                // onClosedWithoutReward without any liveness check.
                if (!AdSwitches.instance.enabled) {
                    listener.initAdFail(
                        4,
                        untid,
                        -10001
                    )
                } else {
                    AdManagerCore.getInstance().loadAd(activity, untid, listener)
                }
            } else {
                // Without a network no load starts, and the caller sees the same
                // onClosedWithoutReward as a declined reward.
                activity.closeProgressDialog()
                callback?.onClosedWithoutReward()
            }
        }
    }

    /**
     * Routes ad events for one showRewardAd call to its callback and logs per-scene show and click
     * events.
     */
    private class RewardAdListener(
        private val activity: BaseActivity?,
        private val callback: RewardCallback?,
        private val adLauncher: AdLauncher,
        private val adScene: RewardAdScene
    ) : IGoogleAdmobPaidEvent {
        /**
         * Closes the dialog, then shows the reported unit id through a new AdManager.
         */
        override fun loadAdSuccess(adType: Int, unitid: String) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            activity.closeProgressDialog()
            val adMgr = AdManager()
            adMgr.showRewardedAd(activity, unitid);
        }

        /**
         * Unlike the interstitial listener, failure is reported even when the activity is
         * finishing or destroyed.
         */
        override fun loadAdFail(adType: Int, unitid: String, errorCode: Int) {
            activity?.closeProgressDialog()
            callback?.onClosedWithoutReward()
        }

        /**
         * After reporting the show, it calls showOpenAd with AdManager.rewardUnitId rather than
         * the shown unitid. That load still depends on showOpenAd's own conditions.
         */
        override fun onShowAd(adType: Int, unitid: String) {
            callback?.onAdShown(AdType.REWARD)

            adLauncher.showOpenAd(activity, AdManager.rewardUnitId)
            if (adScene == RewardAdScene.TOP_UP_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_show", "ad_placement", "Pay")
            } else if (adScene == RewardAdScene.SIGN_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_show", "ad_placement", "Signin")
            } else if (adScene == RewardAdScene.READ_AD_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_show", "ad_placement", "Read")
            } else if (adScene == RewardAdScene.GOOD_TASK_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_show", "ad_placement", "Welfare")
            }
        }

        override fun initAdFail(adType: Int, unitid: String, errorCode: Int) {
            activity?.closeProgressDialog()
            callback?.onClosedWithoutReward()
        }

        /**
         * Nothing happens here; dismissal reaches the caller through closeRewarded.
         */
        override fun close(adType: Int, unitid: String) {}

        /**
         * Maps the flag to onClosedWithReward or onClosedWithoutReward. onRewardEarned arrives
         * separately through onUserEarnedReward, so a caller may get both.
         */
        override fun closeRewarded(rewarded: Boolean) {
            if (activity == null || activity.isDestroyed || activity.isFinishing()) {
                return
            }
            if (!rewarded) {
                callback?.onClosedWithoutReward()
            } else {
                callback?.onClosedWithReward()
            }
        }
        
        override fun closeRewardedInterstitial(rewarded: Boolean) {}
        
        override fun onNativeAdOpen(unitid: String) {}
        
        override fun onAdmobPreLoaded(adType: Int, unitid: String?) {}
        
        override fun onUserEarnedReward(adType: Int, unitid: String, errorCode: Int) {
            if (activity == null || activity.isDestroyed || activity.isFinishing()) {
                return
            }
            callback?.onRewardEarned()
        }
        
        /**
         * Each scene logs only its ad_placement sub-id; no behavior event is recorded here.
         */
        override fun onClickedAd(adType: Int, unitid: String) {
            if (adScene == RewardAdScene.TOP_UP_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_click", "ad_placement", "Pay")
            } else if (adScene == RewardAdScene.SIGN_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_click", "ad_placement", "Signin")
            } else if (adScene == RewardAdScene.READ_AD_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_click", "ad_placement", "Read")
            } else if (adScene == RewardAdScene.GOOD_TASK_REWARD) {
                AgentHelper.getInstance().logEventWithSubId("Reward_click", "ad_placement", "Welfare")
            }
        }

        /**
         * Same rule as the interstitial paid event, but logged under the reward event name.
         */
        override fun onPaidEvent(value: AdValue) {
            if (value.precisionType != 0) {
                val paidEvent = Bundle()
                paidEvent.putDouble("ad_value", value.valueMicros.toDouble())
                AgentHelper.getInstance().logFirebaseEventWithParams("novel_reward_unit_id", paidEvent)
            }
        }

    }
}
