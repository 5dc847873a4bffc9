/*
 * Shows the coin top-up product grid, can add a free rewarded-video entry, and runs purchases
 * through PayManager. loadData shows any cached PayManager.allProducts at once and then asks
 * PayManager.loadProducts for fresh data, which comes back through onSuccess or onError; both pass
 * through showData, which filters the items and can insert the reward entry. A tap on an item
 * either launches a reward ad for the "-999" entry, or opens a coupon dialog, or calls pay
 * directly. pay's PayListener closes the progress dialog and passes event keys to showToast at
 * each stage, and it finishes the activity after a checked purchase. The companion starts the
 * activity with intent extras and holds the purchase tracking that trackPurchase exposes to other
 * callers.
 */
package com.cylerix.android.novel.wallet.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import app.settings.AppPrefs
import app.settings.ReadTimesMapTypeTokenAlt
import app.settings.UserSettings
import app.report.event.BookAbTestEvent
import app.report.event.ExcitationVideoEvent
import app.report.event.ModuleTimeEvent
import app.report.event.PageTimeoutEvent
import app.novel.analytics.AgentHelper
import ad.manager.AdLauncher
import ad.manager.AdManager
import ad.manager.RewardAdScene
import app.main.AppSession
import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.novel.misc.PayManager
import app.account.source.RemindPayDialog
import g.e.a.d.prompt.UserStatusHelper
import app.wallet.topup.BaseListAdapter
import app.wallet.topup.TopUpCouponPayListener
import app.wallet.topup.RefreshAdapterListener
import app.wallet.topup.ShowCouponDialogTask
import app.wallet.topup.ShowPayResultTask
import app.wallet.topup.ShowPayServerErrorTask
import app.wallet.topup.ShowTopUpLoadingTask
import app.wallet.topup.TopUpAdapter
import app.wallet.topup.TopUpCouponDialog
import app.wallet.topup.TopUpDataCallback
import app.wallet.topup.TopUpRewardAdListener
import app.wallet.topup.WalletListOldActivity
import app.wallet.topup.ticket.BookTicketViewModel
import app.pay.google.util.PayLogger
import app.pay.google.api.PayState as PayRequest
import app.util3.AppUtils as ScreenUtils
import app.util3.dialog.CenterDialogView
import app.util3.tools.DateUtils
import app.util3.tools.JsonUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.widget.NoDataView
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData
import kotlin.jvm.internal.Ref

/**
 * Most hooks override WalletListOldActivity; adapter, the progress dialog helpers, showToast and
 * isStateEnable come from that base class.
 */
class TopUpActivity : WalletListOldActivity<ProductItem>() {
    /**
     * bookId, chapterId, chapterFrom and extraLackCoin are read from intent extras in onCreate;
     * bookId and chapterId go to the unlock and purchase tracking, and chapterFrom picks which
     * success key is logged.
     */
    var bookId: Long = 0
    var chapterId: String? = null
    var chapterFrom: String? = null
    /**
     * When above 0, the page title is null, and the value is copied into the adapter's cursorId.
     */
    var extraLackCoin: Long = 0
    /**
     * Set from elapsedRealtime at the start of onCreate; onSuccess subtracts it to get the load
     * time.
     */
    var startTime: Long = 0
    /**
     * activeCoupons(0, TopUpDataCallback) is called on it in onCreate and again after each checked
     * purchase.
     */
    val bookTicketViewModel = BookTicketViewModel()
    /**
     * Nothing in this class adds to it; item clicks scan it to pick a coupon and hand it to
     * TopUpCouponDialog.
     */
    val coupons = ArrayList<Coupon>()

    override fun createAdapter(): BaseListAdapter<ProductItem> {
        return TopUpAdapter()
    }

    override fun getPageTitle(): String? {
        // When there is a coin shortfall, no title is given, so the base class gets null.
        return if (extraLackCoin > 0) {
            null
        } else {
            resources.getString(R.string.me_txt_topup)
        }
    }

    /**
     * Success callback for the loadProducts request made in loadData; the fresh list replaces
     * whatever cached list was shown.
     */
    override fun onSuccess(data: List<ProductItem>?) {
        showData(data?.toMutableList(), 0)
        closeProgressDialog()
        // loadData already logs this key when the cache was not empty, so here it is logged only
        // when allProducts is empty.
        if (PayManager.allProducts.size <= 0) {
            //无本地缓存时上报加载成功
            showToast("topup_loading_success")
        }
        //埋点上报加载耗时
        val endTime = SystemClock.elapsedRealtime()
        // Example: startTime 1000 ms and endTime 4500 ms give 3500 ms, which is over 3000, so a
        // timeout event is reported as well.
        val elapsedRealtime = endTime - startTime
        var event = ModuleTimeEvent()
        event.duration = elapsedRealtime
        event.module = "topup_loading_time"
        AgentHelper.getInstance().logIggEvent(event)
        if (elapsedRealtime > 3000) {
            PageTimeoutEvent.report11("topup", elapsedRealtime)
        }
        // Asks for "inapp" details of the fresh list; RefreshAdapterListener gets the result.
        PayManager.queryProductDetails(data?.toMutableList(), "inapp", RefreshAdapterListener(this))
    }

    /**
     * offset is not used; each call reloads the whole list.
     */
    override fun loadData(offset: Int) {
        //loading
        showProgressDialogLaterCancelable()
        NovelHelper.checkNetworkAndToast()
        val instance = PayManager
        //本地缓存充值项
        val localData = PayManager.allProducts
        //显示本地缓存充值项
        if (localData.size > 0) {
            showData(localData, 0)
            //本地缓存时也上报加载成功
            showToast("topup_loading_success")
        }

        // this is passed as the callback, which leads to onSuccess or onError.
        instance.loadProducts(1, this, true)
    }

    /**
     * Filters the list, may insert the reward entry, and replaces the adapter items. error goes to
     * the toast helper and to NoDataView in both paths.
     */
    override fun showData(data: MutableList<ProductItem>?, error: Int) {
        NovelHelper.showServerErrorToast(error)
        // With null or empty data, only the empty state is updated and the adapter keeps its old
        // items.
        if (data.isNullOrEmpty()) {
            findViewById<NoDataView>(R.id.noDataView).updateState(0, error)
            return
        }

        val configInfo = AppUtils.getInstance().configManager.configInfo

        // 满足条件且未达到每日上限时，插入激励视频入口
        val isNoAd = UserStatusHelper.isNoAd(false)

        var readVideoItem: ProductItem? = null

        val readVideoAdsConfig = configInfo?.read_video_ads_config

        // The reward entry is considered only when isNoAd(false) is true and the config holds
        // read_video_ads_config.
        if (isNoAd && readVideoAdsConfig != null) {
            // 获取当前日期的字符串表示
            val currentDate = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DEFAULT_FORMAT)

            // 获取保存每日观看次数的JSON字符串
            val json = AppPrefs.getPrefString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")

            // 如果JSON字符串不为空，则将其转换为Map<String, String>，否则为null
            val readTimes = if (!json.isNullOrEmpty()) {
                // The stored JSON maps a formatted date to that day's view count, kept as a
                // string.
                JsonUtils.gson.fromJson<Map<String, String>>(json, ReadTimesMapTypeTokenAlt().type)
            } else {
                null
            }

            // 获取当前日期的观看次数
            val currentDateReadTimes = if (readTimes != null && readTimes.containsKey(currentDate)) {
                // Counts are stored as strings, so the day's entry is parsed here; a missing date
                // counts as 0.
                readTimes[currentDate]!!.toInt()
            } else {
                0
            }
            // Example: daily_limit 3 with 2 views today adds the entry; 3 views today does not.
            if (currentDateReadTimes < readVideoAdsConfig.daily_limit) {
                // "-999" is the item id that onItemClick and removeRewardItem match to find this
                // entry; the other fields are zero or null.
                readVideoItem = ProductItem(
                    "-999", 0, 0, null, null, null, 0, 0, 0, null,
                    null, null, null, null, null, null, null, null, null
                )
            }
        }

        val showData = ArrayList<ProductItem>()
        if (!data.isNullOrEmpty()) {
            // 过滤出符合条件的元素并添加到新列表中
            data.forEach {
                // Keeps items whose is_act is not 1 (null counts as 0) and whose position type
                // list is null or contains 1. Example: a list of [2] is dropped, while [1, 2] or
                // null is kept.
                if ((it.is_act ?: 0) != 1 && !(it.get_position_type() != null && (it.get_position_type()?.contains(1) == false))) {
                    showData.add(it)
                }
            }
        }

        if (showData.isNotEmpty() && readVideoItem != null) {
            // The reward entry goes at index 1, second in the list; with one product it is simply
            // appended. It is never added to an empty list.
            showData.add(1, readVideoItem)
        }

        adapter?.items = showData
        adapter?.notifyDataSetChanged()
        // The empty view is driven by the adapter's dataCount, so a list that filtering emptied
        // still shows the empty state.
        findViewById<NoDataView>(R.id.noDataView)?.updateState(adapter?.dataCount() ?: 0, error)
    }

    /**
     * The extras are read and start events are logged before super.onCreate; the adapter is
     * configured only after super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = SystemClock.elapsedRealtime()
        bookId = intent.getLongExtra("bookId", 0)
        chapterId = intent.getStringExtra("chapter_id")
        chapterFrom = intent.getStringExtra("chapter_from")
        extraLackCoin = intent.getLongExtra("extra_lack_coin", 0)
        if (chapterFrom == "from_cheap_bag") {
            //拉起 cheap bag 埋点
            showToast("pack_charge")
        }
        //打开 topup 页
        showToast("topup_visit")
        findViewById<NoDataView>(R.id.noDataView)?.setOnClickRefresh(ShowTopUpLoadingTask(this))
        super.onCreate(savedInstanceState)

        adapter?.run {
            // Passes the coin shortfall to the adapter as cursorId.
            cursorId = extraLackCoin
            onItemClick = { productItem ->
                if (productItem?.item_id == "-999") {
                    // The count is read again at click time rather than reused from showData, so
                    // views made since the list was built are counted.
                    val configInfo = AppUtils.getInstance().configManager.configInfo
                    // 获取当前日期的字符串表示
                    val currentDate = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DEFAULT_FORMAT)

                    // 获取保存每日观看次数的JSON字符串
                    val json = AppPrefs.getPrefString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")

                    // 如果JSON字符串不为空，则将其转换为Map<String, String>，否则为null
                    val readTimes = if (!json.isNullOrEmpty()) {
                        JsonUtils.gson.fromJson<Map<String, String>>(json, ReadTimesMapTypeTokenAlt().type)
                    } else {
                        null
                    }

                    // 获取当前日期的观看次数
                    val currentDateReadTimes = if (readTimes != null && readTimes.containsKey(currentDate)) {
                        readTimes[currentDate]!!.toInt()
                    } else {
                        0
                    }
                    // With no config the limit falls back to 0, so any count matches and the
                    // "finished" toast is shown. Example: limit 3 and 3 views today also show the
                    // toast.
                    if (currentDateReadTimes >= (configInfo?.read_video_ads_config?.daily_limit ?: 0)) {
                        ToastUtils.show(R.string.charge_freebonus_finish)
                    } else {
                        showToast("Charge_freebonus_click")
                        // 触发埋点
                        ExcitationVideoEvent.report("recharge_page", "click")
                        // 展示激励视频
                        AdLauncher().showRewardAd(this@TopUpActivity, RewardAdScene.TOP_UP_REWARD, AdManager.openUnitId, TopUpRewardAdListener(Ref.BooleanRef(), this@TopUpActivity))
                    }
                } else {
                    showToast("topup_commodity_click")
                    // Without Google Play installed, a toast is shown, a failure key is logged,
                    // and no order is started.
                    if (PayManager.isGooglePlayInstalled()) {
                        //有 Coupon 不直接 pay
                        val purchasePrice = productItem?.price ?: 0f
                        var bestCoupon: Coupon? = null
                        // Takes the first coupon in list order whose limit_price is at or below
                        // the price, skipping null limits. Example: price 4.99 with limits [9.99,
                        // 2.99, 0] picks the 2.99 coupon.
                        for (coupon in coupons) {
                            val limitPrice = coupon.limit_price
                            if (limitPrice != null && limitPrice <= purchasePrice) {
                                bestCoupon = coupon
                                break
                            }
                        }
                        // A match whose coupon_id is null or empty counts as no coupon, and
                        // payment starts directly.
                        if (bestCoupon?.coupon_id.isNullOrEmpty()) {
                            //没有 Coupon 直接 pay
                            pay(productItem, null)
                        } else {
                            // 显示Coupon
                            val topUpCouponDialog = TopUpCouponDialog(this@TopUpActivity, coupons, productItem)
                            topUpCouponDialog.setOnItemClickListener(TopUpCouponPayListener(this@TopUpActivity, productItem))
                            val dialog = Dialog(this@TopUpActivity, R.style.CenterDialogStyle2)
                            dialog.setContentView(topUpCouponDialog)
                            topUpCouponDialog.dialog = dialog
                            // The dialog window is as wide as the screen, with 20 dp of side
                            // padding on the decor view.
                            dialog.window?.let {
                                it.decorView.setPadding(ScreenUtils.dpToPx(this@TopUpActivity, 20), 0, ScreenUtils.dpToPx(this@TopUpActivity, 20), 0)
                                val params = it.attributes
                                params.width = resources.displayMetrics.widthPixels
                                it.attributes = params
                            }
                            // The dialog is shown only while the activity is not finishing and
                            // isStateEnable holds.
                            if (!this@TopUpActivity.isFinishing && this@TopUpActivity.isStateEnable) {
                                dialog.show()
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.google_txt_pay_install)
                        showToast("topup_create_fail_not_google")
                    }
                }
            }
        }
        // Two-column grid. Example: with 6 items, positions 0 and 5 span both columns as header
        // and footer, and positions 1 to 4 take one column each.
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position == 0) {
                        //header
                        return 2
                    }
                    val count = this@TopUpActivity.adapter?.itemCount ?: 0
                    if (count > 0 && position == count - 1) {
                        //footer
                        return 2
                    }
                    return 1
                }
            }
        }
        val padding = AppUtils.dpToPx(15f)
        findViewById<RecyclerView>(R.id.recyclerView)?.setPadding(padding, 0, padding, 0)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        //获取可用 Coupon
        bookTicketViewModel.activeCoupons(0, TopUpDataCallback(this))
        //检查历史订单
        PayManager.queryPurchases()
        // Posting to the RecyclerView runs ShowPayResultTask after the pending layout pass.
        findViewById<RecyclerView>(R.id.recyclerView)?.post(ShowPayResultTask(this@TopUpActivity))
        AgentHelper.getInstance().logBehaviorEvent("newyear_topup_show")
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, then PayManager.clearCache.
        PayManager.clearCache()
    }

    /**
     * Failure callback of loadProducts; showData(null) puts the error into the empty view.
     */
    override fun onError(error: Int, msg: String?) {
        showData(null, error)
        closeProgressDialog()
        //加载时间超时上报
        if (error.equals(-1003)) {
            PageTimeoutEvent.report11("topup", 9999999L)
        }
        //加载失败
        showToast("topup_loading_fail")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows a progress dialog and starts the order for the product id with an optional coupon id;
     * every listener path below that ends the flow closes the dialog.
     */
    fun pay(productItem: ProductItem?, couponId: String?) {
        // 打点
        showToast("topup_commodity_pay")
        showProgressDialog(true)
        val productId = productItem?.item_id
        PayManager.startPay(productId, 0, 0, couponId, false, 1, this@TopUpActivity, object : PayListener {
            override fun onCreateOrderError(code_: Int, desc: String?) {
                closeProgressDialog()
                // 打点 创建订单失败
                showToast("topup_create_fail")
                ToastUtils.show(R.string.Charge_failtxt)
            }

            // Saves the product id with RemindPayDialog once the order exists, then logs the
            // unlock with the returned string.
            override fun onOrderCreated(s: String?) {
                closeProgressDialog()
                RemindPayDialog.saveProduct(productItem?.item_id)
                //打点 创建订单成功
                showToast("topup_create_success")
                NovelHelper.logUnlockEvent(this@TopUpActivity, bookId, chapterId, s)
            }

            // A verification failure logs two keys and shows the non-cancelable error dialog.
            override fun onVerifyError(i: Int, msg: String?) {
                closeProgressDialog()
                //打点 订单校验失败
                showToast("topup_order_check_fail")
                //打点 服务器拒绝充值
                showToast("topup_buy_fail_refuse")
                PayLogger.log("string:支付失败(/pay/check 服务端 李四) " + msg)
                showPaymentErrorDialog()
            }

            override fun onPaySuccess(payRequest: PayRequest?, isConsumeSuccess: Boolean, payCenterData: PayCenterData?, googleAckModel: GoogleAckModel?) {
                // 打点
                PayLogger.log("string: onIggPayCenterConfirmed 失败 (SDK 张三) ${isConsumeSuccess}, pcOrderId = ${payCenterData?.pcOrderId}")
                showToast("topup_order_check_succ1")
                ToastUtils.show(R.string.google_txt_pay_fail)
                closeProgressDialog()
            }

            override fun onPayResultWithMessage(payRequest: PayRequest?, isConsumeSuccess: Boolean, payCenterData: PayCenterData?, googleAckModel: GoogleAckModel?, orderId: String) {
                // 打点
                showToast("topup_order_check")
            }

            // Shows the cancelable progress dialog again while payment is in progress.
            override fun onPayStatus(payRequest: PayRequest?, newParam: Any?) {
                //打点 正在支付...
                showProgressDialogLaterCancelable()
                showToast("topup_buy_success")
            }

            // errorCode comes first: -102 shows a string and logs, and -1 schedules the server
            // error task. Any other errorCode is sorted by serverCode.
            override fun onPayError(payRequest: PayRequest?, errorCode: Int, serverCode: Int, errorMessage: String?) {
                // 打点 onPayError  支付失败
                showToast("topup_buy_fail")
                closeProgressDialog()
                if (-102 == errorCode) {
                    ToastUtils.show(R.string.google_txt_pay_commodity)
                    PayLogger.log("string:谷歌商店，无此商品 (SDK 张三)")
                } else if (-1 == errorCode) {
                    // The shared ShowPayServerErrorTask.instance runs on the main looper 1500 ms
                    // later; this Handler is not tied to the activity's lifecycle.
                    Handler(Looper.getMainLooper()).postDelayed(ShowPayServerErrorTask.instance, 1500)
                } else {
                    // serverCode 0 shows the error dialog, 1 only logs a key, and any other value
                    // shows a long toast with the code appended, such as "…:7".
                    if (serverCode == 0) {
                        showPaymentErrorDialog()
                    } else if (1 == serverCode) {
                        //打点，取消支付
                        showToast("topup_buy_fail_close")
                    } else {
                        ToastUtils.showText(resources.getString(R.string.google_txt_pay_fail) + ":" + serverCode, Toast.LENGTH_LONG)
                        PayLogger.log("string:支付失败 onPayFail (SDK 张三)")
                    }
                }
            }

            override fun onPayCheckError(msg: String?) {
                closeProgressDialog()
            }

            // Final success path: logs a key chosen by chapterFrom, refreshes coupons, reports the
            // purchase, then finishes.
            override fun onPayCheckResult(payCheckResult: PayCheckResult?) {
                if (chapterFrom == "from_cheap_bag") {
                    //拉起 cheap bag 埋点
                    showToast("pack_charge_suc")
                } else if (chapterFrom == "from_readactivity") {
                    //阅读页 付费成功
                    showToast("read_topup_purchase_succ")
                } else if (chapterFrom == "from_me") {
                    //Me页 付费成功
                    showToast("me_topup_purchase_succ")
                }
                //刷新可用 Coupon
                bookTicketViewModel.activeCoupons(0, TopUpDataCallback(this@TopUpActivity))
                //检查订单 打点
                showToast("topup_order_check_succ")
                closeProgressDialog()
                // The price float becomes a string such as "4.99", which reportPayment compares
                // against its fixed price strings.
                trackPurchase(productItem?.price?.toString(), payCheckResult?.is_buy_before, payCheckResult?.user_wealth?.is_pay == 1, bookId)
                ToastUtils.show(R.string.topup_toast_successful);
                PayLogger.log("string:支付成功 (/pay/check 服务端 李四)")
                //消耗充值赠送
                if ((productItem?.first_extra_bonus ?: 0) > 0 || (productItem?.first_extra_coins ?: 0) > 0 ){
                    productItem?.run {
                        first_extra_bonus = 0
                        first_extra_coins = 0
                    }
                    adapter?.notifyDataSetChanged()
                }

                // The activity finishes first; ShowCouponDialogTask then runs on the main looper
                // 1200 ms later with the returned coupon data.
                finish()
                Handler(Looper.getMainLooper()).postDelayed(ShowCouponDialogTask(payCheckResult?.user_coupon), 1200)
            }
        }, false, null)
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, bookId: Long? = 0, chapterId: String? = null, chapterFrom: String? = null, extraLackCoin: Long? = 0) {
            context.startActivity(
                Intent(context, TopUpActivity::class.java)
                    .putExtra("bookId", bookId ?: 0)
                    .putExtra("chapter_id", chapterId)
                    .putExtra("chapter_from", chapterFrom)
                    .putExtra("extra_lack_coin", extraLackCoin)
            )
        }

        // 移除激励视频入口项
        @JvmStatic
        fun removeRewardItem(activity: TopUpActivity) {
            // Removes only the first "-999" entry; the break after removal stops the loop from
            // iterating on the changed list.
            val items = activity.adapter?.items
            if (!items.isNullOrEmpty()) {
                for (item in items) {
                    if (item.item_id == "-999") {
                        items.remove(item)
                        break
                    }
                }
                val adapter = activity.adapter
                adapter?.items = items
                adapter?.notifyDataSetChanged()
            }
        }

        /**
         * Public entry for purchase tracking; this file calls it with pageFrom left null.
         */
        @JvmStatic
        fun trackPurchase(
            value: String?,
            isNewUser: Boolean?,
            isBuyBooks: Boolean?,
            bookId: Long?,
            pageFrom: String? = null
        ) {
            reportPayment(value, isNewUser, isBuyBooks, bookId, pageFrom)
        }

        private fun reportPayment(
            value: String?,
            isNewUser: Boolean?,
            isBuyBooks: Boolean?,
            bookId: Long?,
            pageFrom: String? = null
        ) {
            // Without a price string, nothing is reported.
            if(value.isNullOrEmpty()){
                return
            }
            //[结束上报付费rfu] 付费
            if ((bookId ?: 0L) > 0) {
                value?.let {
                    bookId?.let { bookId ->
                        BookAbTestEvent.report(bookId, pageFrom ?: "", "recharge", 0, 0, it.toFloat())
                    }
                }
            }
            // 86400000 ms is 24 hours. A purchase within a day of the stored install time logs
            // COINS_TOPUP, and a negative difference logs nothing.
            val diffTime = System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(AppSession.instance.application)
            if (diffTime > 0 && diffTime <= 86400000L) {//24小时内
                AgentHelper.getInstance().logAppsFlyerEvent("COINS_TOPUP", null)
            }
            // In pay, isBuyBooks is true only when user_wealth.is_pay is 1, so other values log
            // FIRST_PRUCHASE.
            if (!isBuyBooks!!) {
                AgentHelper.getInstance().logAppsFlyerEvent("FIRST_PRUCHASE", null)
            }
            // When isNewUser is false, one of five exact price strings logs a matching per-price
            // event, and any other price logs nothing.
            if (!isNewUser!!) {
                value?.let {
                    when (it) {
                        "4.99" -> {
                            AgentHelper.getInstance().logAppsFlyerEvent("FIRST_4.99_PRUCHASE", null)
                        }
                        "9.99" -> {
                            AgentHelper.getInstance().logAppsFlyerEvent("FIRST_9.99_PRUCHASE", null)
                        }
                        "19.99" -> {
                            AgentHelper.getInstance().logAppsFlyerEvent("FIRST_19.99_PRUCHASE", null)
                        }
                        "49.99" -> {
                            AgentHelper.getInstance().logAppsFlyerEvent("FIRST_49.99_PRUCHASE", null)
                        }
                        "99.99" -> {
                            AgentHelper.getInstance().logAppsFlyerEvent("FIRST_99.99_PRUCHASE", null)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancelable, full-width error dialog with one confirm button. Unlike the coupon
     * dialog, it checks only isFinishing before showing.
     */
    fun showPaymentErrorDialog() {
        CenterDialogView.CommonDialogBuilder().run {
            cancelable = false
            canceledOnTouchOutside = false
            confirmText = resources.getString(R.string.coupon_txt_window1_confirm)
            title = resources.getString(R.string.topup_txt_fail)

            val dialogView = CenterDialogView(this@TopUpActivity, this)
            val dialog = Dialog(this@TopUpActivity, R.style.CenterDialogStyle)
            dialog.setContentView(dialogView)
            dialogView.dialog = dialog
            dialog.window?.let {
                it.decorView.setPadding(ScreenUtils.dpToPx(this@TopUpActivity, 20), 0, ScreenUtils.dpToPx(this@TopUpActivity, 20), 0)
                val params = it.attributes
                params.width = resources.displayMetrics.widthPixels
                it.attributes = params
            }
            if (!this@TopUpActivity.isFinishing) {
                dialog.show()
            }
        }
    }


}
