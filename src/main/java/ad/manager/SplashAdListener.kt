/*
 * Handles the splash open ad. On load success it asks AdManager to show the ad. On close, init
 * failure or load failure it calls startMain(null) on the activity held by the
 * SplashAdOpenListener. On show it disposes that activity's adDisposable if it is still active,
 * requests a rewarded load for the same unit id and logs display events.
 */
package ad.manager

import app.home.handlers.SplashAdOpenListener
import app.novel.analytics.AgentHelper
import app.novel.webview.BaseActivity
import com.syvitia.android.ad.model.IGoogleAdmob
import app.util3.log.AppLog

/**
 * Any non-null callback must be a SplashAdOpenListener, or the casts throw ClassCastException.
 * With a null callback, closing or failing does nothing.
 */
class SplashAdListener(private val activity: BaseActivity?, private val callback: AdLauncher.SplashCallback?) : IGoogleAdmob {
    override fun onUserEarnedReward(adType: Int, unitid: String, errorCode: Int) {}

    /**
     * A dead activity returns early, so startMain is never called for it.
     */
    override fun close(adType: Int, unitid: String) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        if (callback != null) {
            val cb = callback as SplashAdOpenListener
            AppLog.log("Novel", "SplashActivity=====================startMain====开屏关闭")
            cb.activity.startMain(null)
        }
    }

    override fun initAdFail(adType: Int, unitid: String, errorCode: Int) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        if (callback != null) {
            val cb = callback as SplashAdOpenListener
            AppLog.log("Novel", "SplashActivity=====================startMain====开屏失败")
            cb.activity.startMain(null)
        }
    }

    override fun loadAdFail(adType: Int, unitid: String, errorCode: Int) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        if (callback != null) {
            val cb = callback as SplashAdOpenListener
            AppLog.log("Novel", "SplashActivity=====================startMain====开屏失败")
            cb.activity.startMain(null)
        }
    }

    override fun loadAdSuccess(adType: Int, unitid: String) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        val adMgr = AdManager()
        adMgr.showOpenAd(activity, unitid)
    }

    override fun onClickedAd(adType: Int, unitid: String) {
        AgentHelper.getInstance().logBehaviorEvent("open_click")
        AgentHelper.getInstance().logEventWithSubId("Splashads_click", "ad_placement", "openapp")
    }

    /**
     * The disposal and the logging run even when activity is null or finishing. Only the rewarded
     * load is guarded.
     */
    override fun onShowAd(adType: Int, unitid: String) {
        if (callback != null) {
            val cb = callback as SplashAdOpenListener
            if (cb.activity.adDisposable != null && !cb.activity.adDisposable.isDisposed) {
                cb.activity.adDisposable.dispose()
            }
        }
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val adMgr = AdManager()
            adMgr.loadRewardedAd(activity, unitid)
        }
        AgentHelper.getInstance().logBehaviorEvent("open_display")
        AgentHelper.getInstance().logEventWithSubId("Splashads_show", "ad_placement", "openapp")
    }

    override fun closeRewardedInterstitial(rewarded: Boolean) {}

    override fun closeRewarded(rewarded: Boolean) {}

    override fun onNativeAdOpen(googleUnitid: String) {}

    override fun onAdmobPreLoaded(adType: Int, googleUnitid: String?) {}
}
