/*
 * Keeps ad unit ids and drives loading, attaching and showing of Google Mobile Ads formats through
 * the AdManagerCore singleton, whose ads and pending maps hold entries keyed by unit id. Load
 * calls ask the core for a unit only when ads are switched on and nothing is cached or loaded for
 * it. Attach calls take the entry out of both maps whatever its state, so a loaded banner or
 * native ad is placed at most once. Attached banner and native ads and started button animators
 * are recorded per scene in companion maps, for screens to fetch and clear later. Loads and the
 * banner and open shows do nothing while AdSwitches.isEnabled is false, which initAds also checks
 * to decide whether SDK init is still needed.
 */
package ad.manager

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.config.entity.ABConfigInfo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.syvitia.android.ad.view.nativetemplates.TemplateView
import g.e.a.d.prompt.UserStatusHelper
import app.main.AppSession
import app.settings.AbConfigHolder
import app.settings.AdErrorCodes
import app.settings.AppPrefs
import app.config.BuildFlags
import app.ads.sdk.core.AdManagerCore
import app.ads.sdk.core.AdSwitches
import app.ads.sdk.core.BaseAd
import app.ads.sdk.core.InitRunnable
import app.ads.sdk.core.format.NativeAdBuilder
import app.ads.sdk.core.format.item.BannerAdItem
import app.ads.sdk.core.format.item.NativeAdItem
import app.ads.sdk.core.format.item.OpenAdCallback
import app.ads.sdk.core.format.item.OpenAdItem
import app.ads.sdk.core.format.item.RewardAdCallback
import app.ads.sdk.core.format.item.RewardAdItem
import app.ads.sdk.core.format.item.RewardAdListener
import app.util3.log.AppLog
import app.util3.tools.JsonUtils
import app.util.StringUtils as StringHelper

/**
 * Instances keep no state of their own: every recorded ad and animator lives in the companion
 * maps, so all AdManager objects share them.
 */
class AdManager {
    //广告管理

    companion object {
        /**
         * Native ads attached per scene by attachNativeAd. Each attach appends, so a list grows
         * until removeNativeAds drops the whole scene, and AdScene.ANY is never recorded.
         */
        private var nativeAdsByFrom: HashMap<AdScene, MutableList<BaseAd>> = HashMap()
        /**
         * Running CTA animators per scene from animateCtaButton. cancelAnimations cancels them and
         * drops the scene.
         */
        private var animatorsByFrom: HashMap<AdScene, MutableList<ObjectAnimator>> = HashMap()
        /**
         * Banner ads attached per scene by attachBannerAd, with the same append-until-removed rule
         * and no entry for BannerAdScene.ANY.
         */
        private var bannerAdsByScene: HashMap<BannerAdScene, MutableList<BaseAd>> = HashMap()

        /** Banner ads attached for scene, or null; screens pause, resume and destroy them. */
        @JvmStatic
        fun bannerAds(scene: BannerAdScene): MutableList<BaseAd>? = bannerAdsByScene[scene]

        /**
         * Drops only the record. The ads themselves are not paused or destroyed here.
         */
        @JvmStatic
        fun removeBannerAds(scene: BannerAdScene) {
            bannerAdsByScene.remove(scene)
        }

        /** Native ads attached for scene, or null. */
        @JvmStatic
        fun nativeAds(scene: AdScene): MutableList<BaseAd>? = nativeAdsByFrom[scene]

        /**
         * Like removeBannerAds, it forgets the list without touching the ads in it.
         */
        @JvmStatic
        fun removeNativeAds(scene: AdScene) {
            nativeAdsByFrom.remove(scene)
        }

        /**
         * Read from resources on each access, with no AB override, unlike the inter and reward
         * ids.
         */
        val bannerUnitId: String
            get() = AppSession.instance.application.getString(R.string.ad_banner)

        /**
         * When the holder is still null, it restores the AB config from the JSON saved under
         * saveABConfigInfo and stores it in AbConfigHolder as a side effect. novelInterUnitId is
         * then used if it is non-empty, else the ad_inter resource. A malformed saved string makes
         * Gson throw here. Example: a saved novelInterUnitId of "" falls back to ad_inter.
         */
        val interUnitIdOrDefault: String
            get() {
                if (AbConfigHolder.abConfigInfo == null) {
                    val saveConfig = AppPrefs.getString("saveABConfigInfo")
                    if (!StringHelper.isEmpty(saveConfig)) {
                        AbConfigHolder.abConfigInfo =
                            JsonUtils.gson.fromJson(saveConfig, ABConfigInfo::class.java)
                    }
                }
                val abConfigInfo = AbConfigHolder.abConfigInfo
                return if (abConfigInfo != null && !TextUtils.isEmpty(abConfigInfo.novelInterUnitId)) {
                    abConfigInfo.novelInterUnitId
                } else {
                    AppSession.instance.application.getString(R.string.ad_inter)
                }
            }

        /**
         * Always the ad_open resource, with no AB override.
         */
        val openUnitId: String
            get() = AppSession.instance.application.getString(R.string.ad_open)

        /**
         * Same restore-then-fallback as interUnitIdOrDefault, choosing novelRewardUnitId over the
         * ad_reward resource.
         */
        val rewardUnitIdOrDefault: String
            get() {
                if (AbConfigHolder.abConfigInfo == null) {
                    val saveConfig = AppPrefs.getString("saveABConfigInfo")
                    if (!StringHelper.isEmpty(saveConfig)) {
                        AbConfigHolder.abConfigInfo =
                            JsonUtils.gson.fromJson(saveConfig, ABConfigInfo::class.java)
                    }
                }
                val abConfigInfo = AbConfigHolder.abConfigInfo
                return if (abConfigInfo != null && !TextUtils.isEmpty(abConfigInfo.novelRewardUnitId)) {
                    abConfigInfo.novelRewardUnitId
                } else {
                    AppSession.instance.application.getString(R.string.ad_reward)
                }
            }
        /**
         * Same code as interUnitIdOrDefault, so both return the same id.
         */
        val interUnitId: String
            get() {
                if (AbConfigHolder.abConfigInfo == null) {
                    val saveConfig = AppPrefs.getString("saveABConfigInfo")
                    if (!StringHelper.isEmpty(saveConfig)) {
                        AbConfigHolder.abConfigInfo =
                            JsonUtils.gson.fromJson(saveConfig, ABConfigInfo::class.java)
                    }
                }
                val abConfigInfo = AbConfigHolder.abConfigInfo
                return if (abConfigInfo != null && !TextUtils.isEmpty(abConfigInfo.novelInterUnitId)) {
                    abConfigInfo.novelInterUnitId
                } else {
                    AppSession.instance.application.getString(R.string.ad_inter)
                }
            }

        /**
         * A positive id is looked up as a string resource, so it must name one or Resources throws
         * NotFoundException. Null, 0 and negatives give ad_native, and so does the default call
         * getNativeUnitId().
         */
        fun getNativeUnitId(id: Int? = 0): String {
            return if (id != null && id > 0) {
                AppSession.instance.application.resources.getString(id)
            } else {
                AppSession.instance.application.getString(R.string.ad_native)
            }
        }

        /**
         * Same code as rewardUnitIdOrDefault, so both return the same id.
         */
        val rewardUnitId: String
            get() {
                if (AbConfigHolder.abConfigInfo == null) {
                    val saveConfig = AppPrefs.getString("saveABConfigInfo")
                    if (!StringHelper.isEmpty(saveConfig)) {
                        AbConfigHolder.abConfigInfo =
                            JsonUtils.gson.fromJson(saveConfig, ABConfigInfo::class.java)
                    }
                }
                val abConfigInfo = AbConfigHolder.abConfigInfo
                return if (abConfigInfo != null && !TextUtils.isEmpty(abConfigInfo.novelRewardUnitId)) {
                    abConfigInfo.novelRewardUnitId
                } else {
                    AppSession.instance.application.getString(R.string.ad_reward)
                }
            }
    }

    /**
     * Cancels every animator recorded for from and forgets the scene. A scene with none is a
     * no-op. The endless animators from animateCtaButton stop only through this.
     */
    fun cancelAnimations(from: AdScene) {
        animatorsByFrom[from]?.map {
            it.cancel()
        }
        animatorsByFrom.remove(from)
    }

    /**
     * Receives the result of initAds. Success may be reported at once, or later from the init
     * callback.
     */
    interface AdInitListener {
        fun onInitSuccess()
        fun onInitFailed(e: Throwable)
    }

    /**
     * Bridges the SDK init callback to an optional AdInitListener. A null listener only loses the
     * notification.
     */
    class MobileAdsInitCallback(private val listener: AdInitListener?) :
        AdSwitches.InitCallback {
        /**
         * Prints the stack trace, passes the error on, then logs.
         */
        override fun onInitFailed(e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
            listener?.onInitFailed(e)
            AppLog.info("Novel", "广告初始化失败了")
        }

        /**
         * Mutes ad audio app-wide before telling the listener. If either MobileAds call throws,
         * the exception is printed and onInitSuccess is never forwarded.
         */
        override fun onInitSuccess() {
            try {
                MobileAds.setAppMuted(true)
                MobileAds.setAppVolume(0.0f)
                listener?.onInitSuccess()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * There are three outcomes. If AdErrorCodes.code equals 10002, init fails at once with a bare
     * Exception. An AdSwitches that is already enabled succeeds at once. Otherwise SDK init runs
     * on a new thread through InitRunnable, and the listener hears back via MobileAdsInitCallback.
     */
    fun initAds(activity: Activity, listener: AdInitListener) =
        if (10002 == AdErrorCodes.code) {
            listener.onInitFailed(Exception())
        } else {
            val switches = AdSwitches.instance
            if (switches.isEnabled) {
                listener.onInitSuccess()
            } else {
                // Debug builds set AdSwitches.debug before the init thread is started.
                if (BuildFlags.debug) {
                    AdSwitches.debug = true
                }
                val callback =
                    MobileAdsInitCallback(listener)

                Thread(InitRunnable(switches, activity, callback)).start()
            }
        }

    /**
     * True only when the core holds an entry for the unit and its loaded flag is true. A missing
     * entry gives false.
     */
    fun isUnitReady(untid: String) =
        AdManagerCore.getInstance().run { ads[untid]?.loaded == true }

    fun hasUnitCache(untid: String): Boolean {
        return AdManagerCore.getInstance().hasUnitCache(untid)
    }

    /**
     * Nothing loads for a finishing or destroyed activity; a null activity is neither, so the load
     * is asked for. A unit that is already cached or loaded is not requested again.
     */
    fun loadInterstitialAd(activity: Activity?, unitId: String) {
        // Ads must be switched on and isNoAd(false) must return true. Only then do the activity
        // checks apply.
        if (AdSwitches.instance.isEnabled && UserStatusHelper.instance.isNoAd(false) && activity?.isDestroyed != true
            && activity?.isFinishing != true
        ) {
            if (hasUnitCache(unitId)) return
            if (isUnitReady(unitId)) return

            AdManagerCore.getInstance().loadInterstitial(activity, unitId, null)
        }
    }

    /**
     * Same gating and duplicate checks as loadInterstitialAd, but the activity's finishing or
     * destroyed state is not checked.
     */
    fun loadAppOpenAd(context: Activity, unitId: String) {
        if (AdSwitches.instance.isEnabled && UserStatusHelper.instance.isNoAd(false)) {
            if (hasUnitCache(unitId)) return
            if (isUnitReady(unitId)) return

            AdManagerCore.getInstance().loadAppOpen(context, unitId, null)
        }
    }

    /**
     * Same gating and duplicate checks as loadAppOpenAd, also without activity state checks.
     */
    fun loadRewardedAd(context: Activity, unitId: String) {
        if (AdSwitches.instance.isEnabled && UserStatusHelper.instance.isNoAd(false)) {
            if (hasUnitCache(unitId)) return
            if (isUnitReady(unitId)) return

            AdManagerCore.getInstance().loadRewarded(context, unitId, null)
        }
    }

    /**
     * Pulses the view with id cta_parent inside view. Nothing happens when that view is missing or
     * from is AdScene.ANY, so no endless animator is ever started without a record.
     */
    fun animateCtaButton(view: View?, from: AdScene) {
        view?.findViewById<View>(R.id.cta_parent)?.let {
            if (from != AdScene.ANY) {
                // Both axes scale 1 → 1.1 → 1.2 → 1.1 → 1 at the quarter points of each cycle.
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    it,
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 1.1f),
                        Keyframe.ofFloat(0.5f, 1.2f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1f, 1f),
                    ),
                    PropertyValuesHolder.ofKeyframe(
                        View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 1.1f),
                        Keyframe.ofFloat(0.5f, 1.2f),
                        Keyframe.ofFloat(0.75f, 1.1f),
                        Keyframe.ofFloat(1f, 1f),
                    )
                )
                // Each cycle lasts 1000 ms and repeats without end, so the 1.2 peak at fraction
                // 0.5 falls at 500 ms of every second. It stops only through cancelAnimations.
                animator.duration = 1000
                animator.repeatCount = ValueAnimator.INFINITE
                animator.start()
                // Appended, not replaced: calling twice for one scene keeps two animators on
                // record, and both are canceled together.
                val list = animatorsByFrom[from] ?: mutableListOf()
                list.add(animator)
                animatorsByFrom[from] = list
            }
        }
    }

    /**
     * The unit is taken out of the core's ads and pending maps before its type or state is
     * checked, so the entry is consumed even when it is not a banner or not ready. A BannerAdItem
     * is returned and recorded even if nothing was displayed. Only a ready item with a non-null
     * adView, while ads are enabled, replaces the container's children and is marked shown.
     */
    fun attachBannerAd(viewGroup: ViewGroup, unitid: String, from: BannerAdScene): BaseAd? {
        var bannerAd: BannerAdItem? = null
        AdManagerCore.getInstance().run {
            val ad = ads[unitid]
            ads.remove(unitid)
            pending.remove(unitid)
            if (ad is BannerAdItem) {
                val item = ad
                bannerAd = item
                if (AdSwitches.instance.isEnabled && item.ready) {
                    item.adView?.let { view ->
                        viewGroup.removeAllViews()
                        viewGroup.addView(view)
                        item.markShown()
                    }
                }
            }
        }
        // The scene list is saved only when there is a banner to add, so a null result leaves the
        // map unchanged.
        if (from != BannerAdScene.ANY) {
            val list = bannerAdsByScene[from] ?: mutableListOf()
            bannerAd?.let {
                list.add(it)
                bannerAdsByScene[from] = list
            }
        }
        return bannerAd
    }

    /**
     * Consumes the unit from ads and pending like attachBannerAd. A NativeAdItem counts only if
     * its nativeAd is set and the container has a context; otherwise null is returned and nothing
     * is recorded.
     */
    fun attachNativeAd(
        viewGroup: ViewGroup,
        unitid: String,
        style: Int,
        from: AdScene
    ): BaseAd? {
        var nativeAd: NativeAdItem? = null
        AdManagerCore.getInstance().run {
            val ad = ads[unitid]
            ads.remove(unitid)
            pending.remove(unitid)

            if (ad is NativeAdItem) {
                val item = ad
                if (item.nativeAd != null && viewGroup.context != null) {
                    // A fresh builder replaces any earlier one, with status, count and listener
                    // reset before the layout is bound.
                    item.builder = NativeAdBuilder(style, viewGroup, item.nativeAd).apply {
                        this.status = 0
                        this.count = 0
                        this.listener = null
                        this.container?.let { container ->
                            container.removeAllViews()
                            // Passing the container as root attaches the inflated layout to it,
                            // after its previous children were cleared.
                            val view = View.inflate(
                                container.context,
                                R.layout.view_native_app,
                                container
                            )
                            var smallView = view.findViewById<TemplateView>(R.id.my_template_small)
                            var mediumView =
                                view.findViewById<TemplateView>(R.id.my_template_medium)
                            // When the builder's style is 1, the small template is shown. Any
                            // other value shows the medium one, and smallView is pointed at it so
                            // the shared lines below configure the visible template. If either
                            // template is missing, no ad is bound.
                            if (smallView != null && mediumView != null) {
                                if (this.style == 1) {
                                    smallView!!.visibility = View.VISIBLE
                                    mediumView!!.visibility = View.GONE
                                } else {
                                    smallView!!.visibility = View.GONE
                                    mediumView!!.visibility = View.VISIBLE
                                    smallView = mediumView
                                }
                                smallView!!.setIconRoundSize(8)
                                smallView!!.setNativeAd(this.nativeAd)
                            }
                        }
                    }
                    nativeAd = item
                }
            }
        }
        // Recorded per scene only when a native ad resulted; AdScene.ANY is never kept.
        if (from != AdScene.ANY) {
            val list = nativeAdsByFrom[from] ?: mutableListOf()
            nativeAd?.let {
                list.add(it)
                nativeAdsByFrom[from] = list
            }
        }
        return nativeAd
    }

    /**
     * A ready OpenAdItem handled while ads are enabled is removed from ads and pending. Anything
     * else stays cached for a later call. A ready item whose ad is null is still removed, after
     * the log line.
     */
    fun showOpenAd(activity: Activity, unitid: String) {
        AdManagerCore.getInstance().run {
            val ad = ads[unitid]
            val close = if (ad is OpenAdItem) {
                val item = ad
                if (AdSwitches.instance.isEnabled && item.ready) {
                    val ad = item.ad
                    if (ad != null) {
                        val callback = OpenAdCallback(item)
                        // The callback is set before show, so the item gets the full-screen events
                        // from the start.
                        ad.fullScreenContentCallback = callback
                        ad.show(activity)
                    } else {
                        Log.d("ShowAdViewOpen", "The openad wasn't loaded yet.")
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
            if (close) {
                ads.remove(unitid)
                pending.remove(unitid)
            }
        }
    }

    fun showRewardedAd(activity: Activity, unitid: String) {
        val core = AdManagerCore.getInstance()
        val ad = core.ads[unitid]
        if (!core.isValid(ad, unitid)) {
            core.ads.remove(unitid)
            core.pending.remove(unitid)

            if (ad is RewardAdItem) {
                val item = ad
                val rewardedAd: RewardedAd? = item.rewardedAd
                // Shows only when the RewardedAd exists and the item is ready. The full-screen
                // callback is set first, and RewardAdListener is the reward listener passed to
                // show.
                if (rewardedAd != null && item.ready) {
                    val listener = RewardAdListener(item)
                    rewardedAd.fullScreenContentCallback = RewardAdCallback(item)
                    rewardedAd.show(activity, listener)
                }
            }
        }
    }
}
