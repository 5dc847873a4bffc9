/*
 * Reacts to native ad callbacks for a placeholder view. On a successful load it hides the
 * placeholder section, reveals the ad container and attaches the ad there for the placeholder's
 * scene. On display it animates the ad's call-to-action button, logs display events for the
 * reading scene and requests an interstitial with the same ad id. On click it logs click events,
 * but only for the reading scene.
 */
package app.promo2

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import ad.manager.AdManager
import ad.manager.AdScene
import app.novel.analytics.AgentHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView
import com.syvitia.android.ad.model.SimpleGoogleAdmob

class NativeAdListener(val activity: Activity?
                       , val placeholder: AdNativeMiddlePlaceholderView) :
        SimpleGoogleAdmob() {
    override fun loadAdSuccess(ecpm: Int, id: String) {
        // A missing, destroyed or finishing activity skips all view changes.
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        placeholder.findViewById<LinearLayout>(R.id.ll_palace)!!.visibility = View.GONE//占位隐藏
        placeholder.findViewById<LinearLayout>(R.id.ll_native_ad)!!.visibility = View.VISIBLE//广告显示出来
        // With a null enumPath the container is still shown, but no ad is attached.
        placeholder.enumPath?.apply {
            AdManager().attachNativeAd(placeholder.findViewById<LinearLayout>(R.id.ll_native_ad)!!, id, 2, this)
        }
    }

    override fun onClickedAd(adNum: Int, adid: String) {
        if (placeholder.enumPath == AdScene.READ_AD) {
            AgentHelper.getInstance().logBehaviorEvent("readpage_native_click")
            AgentHelper.getInstance().logEventWithSubId("Native_click", "ad_placement", "Read")
        }
    }

    override fun onShowAd(adNum: Int, adid: String) {
        // enumPath must be set by the time an ad is shown, or the !! throws.
        AdManager().animateCtaButton(placeholder.findViewById<LinearLayout>(R.id.ll_native_ad), placeholder.enumPath!!)
        if (placeholder.enumPath == AdScene.READ_AD) {
            AgentHelper.getInstance().logBehaviorEvent("removead_read_show")
            AgentHelper.getInstance().logBehaviorEvent("readpage_native_display")
            AgentHelper.getInstance().logEventWithSubId("Native_show", "ad_placement", "Read")
        }
        AdManager().loadInterstitialAd(activity,adid)
    }
}
