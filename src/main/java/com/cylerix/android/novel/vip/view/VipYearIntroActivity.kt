/*
 * Shows the yearly VIP subscription screen and switches its layout between a subscribed and an
 * unsubscribed state each time it resumes. Prices come from PayManager's cached VIP data, which is
 * read once in onCreate and then observed. The presenter delivers the subscriber count and the
 * recommended books through the SubscriptionListView callbacks. Three delayed runnables scroll the
 * horizontal lists, and startSubscribe's listener reports analytics when a pay check succeeds. The
 * enabled flag of tvSubscribedNumber is shared state that keeps onCreate and refreshSubscribeState
 * from both sending the "/infinite/info" request.
 */
package com.cylerix.android.novel.vip.view

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.SubscriptionItem
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData
import app.novel.webview.BasePresenterActivity
import app.core.CoreModule as AppEnvironment
import app.novel.analytics.AgentHelper
import app.settings.AdErrorCodes
import app.core.http.HttpClient
import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.novel.misc.PayManager
import g.e.a.d.prompt.UserStatusHelper
import app.ui.newyear.PlayBannerAdapter
import app.ui.newyear.RecommendBookAdapter
import app.ui.newyear.SubscriberAdapter
import app.subscribe.presenter.SubscriptionListCallback
import app.subscribe.presenter.SubscriptionListPresenter
import app.subscribe.view.BackgroundScrollRunnable
import app.subscribe.view.BlockTouchListener
import app.subscribe.view.IntValueObserver
import app.subscribe.view.PayServerErrorRunnable
import app.subscribe.view.PresenterLoadRunnable
import app.subscribe.view.PurchaseClickListener
import app.subscribe.view.RecommendScrollRunnable
import app.subscribe.view.SubInfoScrollRunnable
import app.subscribe.view.SubscriptionListView
import app.subscribe.view.VipDataObserver
import app.pay.google.api.PayConfig
import app.pay.google.api.PayState as PayFlow
import app.pay.google.util.PayLogger
import app.util2.AppUtils as DensityUtil
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import app.util3.event.EventBus as EventCenter
import app.util3.event.Subscribe as EventSubscribe
import app.util3.mvp.BasePresenter
import app.util3.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_year_vip_intro.*

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Acts as both the activity and the view its presenter calls back, so showBookList,
 * showSubscriptionItems and showError may arrive after the screen has started finishing.
 */
class VipYearIntroActivity : BasePresenterActivity<SubscriptionListPresenter<SubscriptionListView>>(), SubscriptionListView {
    companion object {
        /**
         * Used as the fallback when the intent has no "typeFrom" extra; with 0,
         * reportSubscribeResult matches no source case and logs only the total event.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Read once in onCreate; reportSubscribeResult uses it to choose which per-source event it
     * logs.
     */
    private var fromType: Int = DEFAULT_VALUE
    /**
     * Set by pickYearProduct and never reset to null, so a product found earlier stays in place if
     * a later list has none with power_type 6.
     */
    var yearProduct: ProductItem? = null

    /**
     * The three scroll runnables are created with the activity, each posted with a 500 ms delay,
     * and each removed from its view in onDestroy.
     */
    @JvmField
    val bgScrollTask = BackgroundScrollRunnable(this)
    @JvmField
    val recommendBookTask= RecommendScrollRunnable(this)
    @JvmField
    val subInfoTask = SubInfoScrollRunnable(this)

    override fun getContentView(): Int {
        return R.layout.activity_year_vip_intro
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initState()
        // Sizes the statusBar placeholder to the full screen width and the system status bar
        // height, so content below it starts under the bar.
        val params = RelativeLayout.LayoutParams(resources.displayMetrics.widthPixels, AppUtils.getStatusBarHeight(this))
        statusBar.layoutParams = params
        fromType = intent.getIntExtra("typeFrom", DEFAULT_VALUE)
        //横向滚动视图
        bgRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bgRecyclerView.addOnItemTouchListener(BlockTouchListener())
        // The banner adapter gets a list holding only the one decoded background bitmap.
        val bitmaps: ArrayList<Bitmap> = arrayListOf()
        bitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.ic_vip_background))
        var bgAdapter = PlayBannerAdapter(bitmaps)
        bgRecyclerView.adapter = bgAdapter
        bgRecyclerView.postDelayed(bgScrollTask, 500)

        //订阅商品
        val vipDataCache = PayManager.vipDataCache
        // If the cache already holds products, the price is shown at once; loadProducts then
        // refreshes the data, and VipDataObserver receives the later values while this activity is
        // its lifecycle owner.
        if (vipDataCache.value?.dataList?.isNotEmpty() == true) {
            vipDataCache.value?.dataList?.let { pickYearProduct(it) }
        }
        NovelHelper.checkNetworkAndToast()
        PayManager.loadProducts(2, null, true)
        vipDataCache.observe(this, VipDataObserver(this))
        PayManager.payStatus.observe(this, IntValueObserver())

        //订阅推荐书
        recyclerRecommendBook.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        btnGoPremium.setOnClickListener(PurchaseClickListener(this))
        EventCenter.getInstance().register(this)
        // For a non-VIP user the subscriber info is requested here, and tvSubscribedNumber is
        // disabled to mark that the request has been sent, so refreshSubscribeState does not send
        // it again.
        if (!UserStatusHelper.isInfiniteVip()) {
            val subscriptionPresenter = presenter as SubscriptionListPresenter<SubscriptionListView>
            HttpClient.getInstance().request("/infinite/info", HashMap<String, Any>(), SubscriptionListCallback(subscriptionPresenter))
            tvSubscribedNumber.isEnabled = false
            AgentHelper.getInstance().logBehaviorEvent("newyear_not_show")
        } else {
            AgentHelper.getInstance().logBehaviorEvent("newyear_already_show")
        }
        // Passing false returns before any event is logged, so nothing is reported on open.
        reportSubscribeResult(false)
    }

    /**
     * The presenter may answer after the activity is finishing or destroyed, so this returns early
     * instead of touching views.
     */
    override fun showBookList(data: List<BookInfo>?) {
        if (isFinishing || isDestroyed) {
            return
        }
        // An empty or null list only shrinks the list to 30 dp and leaves the visibility of both
        // views unchanged.
        if (data.isNullOrEmpty()) {
            recyclerRecommendBook.layoutParams.height = DensityUtil.dpToPx(30f)
            return
        }
        recyclerRecommendBook.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_142)
        recyclerRecommendBook.visibility = View.VISIBLE
        vipIntroNoDataView.visibility = View.GONE
        // The data is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter.
        recyclerRecommendBook.adapter = RecommendBookAdapter(ArrayList(data))
        // Removing the task before posting it leaves at most one scroll task pending, even when
        // books are delivered more than once.
        recyclerRecommendBook.removeCallbacks(recommendBookTask)
        recyclerRecommendBook.postDelayed(recommendBookTask, 500)
    }


    override fun showSubscriptionItems(subscriptionItems: ArrayList<SubscriptionItem>, subscriber: Int) {
        // The count stays hidden for VIP users and when nobody has subscribed, and the subscriber
        // list is not set up in either case.
        if (UserStatusHelper.isInfiniteVip() || subscriber == 0) {
            tvSubscribedNumber.visibility = View.INVISIBLE
            return
        }
        val subscriberText = getString(R.string.newyear_cumulative, subscriber.toString())
        val text = SpannableStringBuilder(subscriberText)
        val color = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_bg_c7_3)) // the source hides this colour
        // The first match of the number in the formatted text gets the colour; for example, with
        // 1200 the span covers the four characters of "1200".
        val nameIndex = subscriberText.indexOf(subscriber.toString())
        text.setSpan(color, nameIndex, nameIndex + subscriber.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSubscribedNumber.text = text
        tvSubscribedNumber.visibility = View.VISIBLE
        //横向滚动试图
        rlSubInfo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // RecommendListTouchListener intercepts every touch, so the user cannot drag or tap the
        // auto-scrolled subscriber list.
        rlSubInfo.addOnItemTouchListener(RecommendListTouchListener())
        rlSubInfo.adapter = SubscriberAdapter(subscriptionItems)
        rlSubInfo.postDelayed(subInfoTask, 500)
    }

    /**
     * Replaces the book list with the no-data view in state 0, shows the given error text in
     * white, and retries through PresenterLoadRunnable when refresh is tapped.
     */
    override fun showError(errorResId: Int) {
        recyclerRecommendBook.visibility = View.GONE
        vipIntroNoDataView.visibility = View.VISIBLE
        vipIntroNoDataView.updateState(0, errorResId)
        vipIntroNoDataView?.let {
            val tvLoading = it.findViewById<TextView>(R.id.tvLoading)
            tvLoading.setTextColor(ContextCompat.getColor(this, R.color.white)) // the source hides this colour
        }

        vipIntroNoDataView?.onClickRefresh = PresenterLoadRunnable(this)
    }

    override fun createPresenter(): SubscriptionListPresenter<SubscriptionListView> {
        return SubscriptionListPresenter<SubscriptionListView>()
    }

    /**
     * Runs only while registered between onCreate and onDestroy, and refreshes only if the user is
     * already VIP, so the event cannot switch the screen back to the unsubscribed layout.
     */
    @EventSubscribe("EVENT_SUBSCRIBE_CARD")
    fun subscribeVip(result: String?) {
        if (UserStatusHelper.isInfiniteVip()) {
            refreshSubscribeState()
        }
    }

    /**
     * Intercepting every event takes all touch input away from the list's children.
     */
    class RecommendListTouchListener : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            return true
        }

    }

    /**
     * 按订阅状态刷新界面
     */
    fun refreshSubscribeState() {
        // The VIP branch hides the purchase views and the subscriber count, then shows remaining
        // days, the expiry date and the read button.
        if (UserStatusHelper.isInfiniteVip()) {
            tvSubscribedNumber.visibility = View.INVISIBLE
            llUnsubscribed.visibility = View.GONE
            llSubscribed.visibility = View.VISIBLE
            llSubInfo.visibility = View.GONE
            //使用天数
            val userWealth = AppEnvironment.getInstance().getAccount()?.userInfo?.user_wealth
            // Without account wealth data the day count is 0 and is shown as is; the minimum of 1
            // day applies only when the data exists.
            val useDays = if (userWealth == null) {
                0
            } else {
                val expireTime = userWealth.infinite_expire_time
                // 有同步的服务器时间时按服务器时间计算，否则按本机时间
                val days = if (NovelHelper.syncElapsedBase > 0L && NovelHelper.serverTimeMillis > 0L) {
                    val elapsed = SystemClock.elapsedRealtime() - NovelHelper.syncElapsedBase
                    ((expireTime ?: 0L) - (NovelHelper.serverTimeMillis + elapsed)) / 1000 / 60 / 60 / 24
                } else {
                    ((expireTime ?: 0L) - System.currentTimeMillis()) / 1000 / 60 / 60 / 24
                }
                // Long division rounds toward zero, so 2.5 days left shows 2; an expiry already
                // passed gives 0 or less and shows 1.
                Math.max(days.toInt(), 1)
            }
            tvUseDayNumber.text = StringBuilder().append(useDays)
                    .append(resources.getString(R.string.reward_days)).toString()
            //订阅到期日期
            val dateWealth = AppEnvironment.getInstance().getAccount()?.userInfo?.user_wealth
            tvSubdate.text = if (dateWealth == null) {
                ""
            } else {
                // The date is formatted as MM-dd-yyyy with the device's default locale and time
                // zone, reading the expiry time as epoch milliseconds.
                SimpleDateFormat("MM-dd-yyyy").format(Date(dateWealth.infinite_expire_time))
            }
            btnPremiumBg.setAnimation("btn_vip_pay_2.json")
            btnPremiumBg.playAnimation()
            tvSubmit.setText(R.string.gift_go_read)
            tvPrice.visibility = View.GONE
            recyclerRecommendBook.visibility = View.VISIBLE
            // Books are loaded only when no adapter is set yet, so repeated resumes do not reload
            // a list that is already shown.
            if (recyclerRecommendBook.adapter == null) {
                (presenter as SubscriptionListPresenter<*>).loadSubscriptionList()
            }
        } else {
            //语言国家
            val locales = DensityUtil.getAppLanguage()
            // The subscription info image is chosen from three drawables by AdErrorCodes.appCode
            // and the app language: ic_vip_idn when appCode is 10002, ic_vip_fi when it is 10003,
            // and ic_vip_en otherwise.
            val drawable: Drawable?
            if (AdErrorCodes.appCode != 10002 && locales != "") {
                if (AdErrorCodes.appCode != 10003 && locales != "") {
                    drawable = ContextCompat.getDrawable(this, R.drawable.ic_vip_en)
                } else {
                    drawable = ContextCompat.getDrawable(this, R.drawable.ic_vip_fi)
                }
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vip_idn)
            }
            // The image width is the screen width minus 20 dp on each side, and its height keeps
            // the drawable's aspect ratio; for example, a 1000×500 drawable gives a scale of 2, so
            // a width of 1040 gives a height of 520.
            ivSubInfo.layoutParams.width = DensityUtil.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_20) * 2
            val scale = 1f * drawable!!.intrinsicWidth / drawable.intrinsicHeight
            ivSubInfo.layoutParams.height = (ivSubInfo.layoutParams.width / scale).toInt()
            ivSubInfo.setImageDrawable(drawable)
            btnPremiumBg.setAnimation("btn_vip_pay_1.json")
            btnPremiumBg.playAnimation()
            tvSubmit.setText(R.string.newyear_click_subscribe)
            tvPrice.visibility = View.VISIBLE
            llUnsubscribed.visibility = View.VISIBLE
            llSubscribed.visibility = View.GONE
            llSubInfo.visibility = View.VISIBLE
            recyclerRecommendBook.visibility = View.GONE
            // An enabled flag means onCreate skipped the request because the user was VIP then, so
            // the request is sent once here; otherwise it was already sent and the count is only
            // made visible.
            if (tvSubscribedNumber.isEnabled) {
                tvSubscribedNumber.isEnabled = false
                val subscriptionPresenter = presenter as SubscriptionListPresenter<SubscriptionListView>
                HttpClient.getInstance().request("/infinite/info", HashMap<String, Any>(), SubscriptionListCallback(subscriptionPresenter))
            } else {
                tvSubscribedNumber.visibility = View.VISIBLE
            }
        }
    }
    /**
     * 开始购买年服务
     * 若 [item] 为null，不进行支付并返回
     */
    fun startSubscribe(item: ProductItem?, payConfig: PayConfig?) {
        // A null product returns before the click event is logged and before any payment starts.
        if (item == null) {
            return
        }
        AgentHelper.getInstance().logBehaviorEvent("newyear_not_click")
        // onPayStatus opens a cancelable progress dialog, and the other callbacks close it, except
        // onPayResultWithMessage, which does nothing.
        val payListener = object : PayListener {
            override fun onPayCheckError(msg: String) {
                closeProgressDialog()
            }

            // A successful pay check is the only path in this file that calls
            // reportSubscribeResult with true.
            override fun onPayCheckResult(result: PayCheckResult) {
                closeProgressDialog()
                reportSubscribeResult(true)
            }

            override fun onPayError(payFlow: PayFlow?, code: Int, subCode: Int, msg: String) {
                closeProgressDialog()
                // The code selects the feedback: -102 shows a commodity toast, -1 posts
                // PayServerErrorRunnable on the main looper after 1.5 s, 0 opens the fail dialog,
                // and any other code except 1 shows a failure toast.
                when (code) {
                    -102 -> {
                        ToastUtils.showToast(R.string.google_txt_pay_commodity)
                        PayLogger.log("")
                    }
                    -1 -> {
                        Handler(Looper.getMainLooper()).postDelayed(PayServerErrorRunnable.instance, 1500)
                    }
                    0 -> {
                        showPayFailDialog()
                    }
                    else -> {
                        if (1 != code) {
                            ToastUtils.showToast(R.string.google_txt_pay_fail)
                            PayLogger.log("")
                        }
                    }
                }
            }

            override fun onPaySuccess(payFlow: PayFlow?, success: Boolean, payCenterData: PayCenterData?, googlePayModel: GoogleAckModel?) {
                ToastUtils.showToast(R.string.google_txt_pay_fail)
                closeProgressDialog()
            }

            override fun onPayResultWithMessage(payFlow: PayFlow?, success: Boolean, payCenterData: PayCenterData?, googlePayModel: GoogleAckModel?, msg: String?) {

            }

            override fun onVerifyError(code: Int, msg: String) {
                closeProgressDialog()
                PayLogger.log("$msg")
                showPayFailDialog()
            }

            override fun onOrderCreated(msg: String) {
                closeProgressDialog()
            }

            override fun onCreateOrderError(code: Int, msg: String?) {
                closeProgressDialog()
                ToastUtils.showToast(R.string.Charge_failtxt)
            }

            override fun onPayStatus(payFlow: PayFlow, o: Any) {
                showProgressDialogLaterCancelable()
            }
        }
        // The payment is identified by the product's item_id, and this activity and the listener
        // above are passed along with the caller's payConfig.
        PayManager.startPay(item.item_id, 0, 0, null, false, 0, this, payListener, true, payConfig)
    }


    /**
     * The dialog is as wide as the screen, with 20 dp of horizontal padding on its decor view, and
     * it is shown only while the activity is not finishing.
     */
    fun showPayFailDialog() {
        val builder = CenterDialogView.CommonDialogBuilder()
        builder.isHiddenTitle = false
        builder.isHiddenCancel = false
        builder.rightTitle = resources.getString(R.string.coupon_txt_window1_confirm)
        builder.title = resources.getString(R.string.vip_txt_fail)

        val dialogView = CenterDialogView(this, builder)
        val dialog = Dialog(this, R.style.CenterDialogStyle)
        dialog.setContentView(dialogView)

        dialogView.setDialog(dialog)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.decorView.setPadding(AppUtils.dpToPx(this, 20), 0, AppUtils.dpToPx(this, 20), 0)
            val lp = dialogWindow.attributes
            lp.width = resources.displayMetrics.widthPixels
            dialogWindow.attributes = lp
        }
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * 从商品列表中取出年订阅商品并显示价格
     */
    fun pickYearProduct(products: List<ProductItem>) {
        // Each product with power_type 6 overwrites the previous one, so the last match in the
        // list wins.
        products.forEach {
            when (it.power_type) {
                //年度订阅商品
                6 -> {
                    yearProduct = it
                }
            }
        }
        if (yearProduct == null) {
            return
        }
        // The price becomes visible here only for non-VIP users; for VIP users the text is still
        // set but stays hidden.
        if (!UserStatusHelper.isInfiniteVip()) {
            tvPrice.visibility = View.VISIBLE
        }
        val yearPrice = PayManager.formatPrice(yearProduct!!)
        // The formatted price must split into exactly two parts on spaces; any other shape clears
        // the text and keeps the per-day price from being computed.
        val split = (yearPrice ?: "").split(" ")
        if (split.size != 2) {
            tvPrice.text = ""
            return
        }
        val dayPrice = BigDecimal(split[1].toDouble() / 365.0f)
        val left = "${split[0]} ${dayPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}" +
                "/${getString(R.string.reward_day)}"
        val right = "$yearPrice/${getString(R.string.time_year)}"
        tvPrice.text = "$left   $right"
    }

    /**
     * Unregisters from the event bus, stops the button animation and removes the pending scroll
     * runnables from their views.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().unregister(this)
        btnPremiumBg.cancelAnimation()
        if (recommendBookTask != null) {
            recyclerRecommendBook.removeCallbacks(recommendBookTask)
        }
        if (subInfoTask != null) {
            rlSubInfo.removeCallbacks(subInfoTask)
        }
        if (bgScrollTask != null) {
            bgRecyclerView.removeCallbacks(bgScrollTask)
        }
    }

    /**
     * Refreshes on every resume, so the layout matches the subscription state after a purchase or
     * after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscribeState()
    }

    /**
     * 订阅成功时按来源上报统计
     * [isRequestSuccess] 为 false 时不上报
     */
    fun reportSubscribeResult(isRequestSuccess: Boolean) {
        // Only a true argument logs events: the total event always, then one event chosen by
        // fromType. Types 2 and 4 log the same event, and any other type logs only the total.
        if (!isRequestSuccess) {
            return
        }
        AgentHelper.getInstance().logBehaviorEvent("newyear_subscribe_total")
        when (fromType) {
            1 -> {
                AgentHelper.getInstance().logBehaviorEvent("newyear_read_jumpsucc")
            }
            2 -> {
                AgentHelper.getInstance().logBehaviorEvent("newyear_detail_jumpsucc")
            }
            4 -> {
                AgentHelper.getInstance().logBehaviorEvent("newyear_detail_jumpsucc")
            }
            5 -> {
                AgentHelper.getInstance().logBehaviorEvent("newyear_me_jumpsucc")
            }
            8 -> {
                AgentHelper.getInstance().logBehaviorEvent("newyear_topup_jumpsucc")
            }
        }
    }

}
