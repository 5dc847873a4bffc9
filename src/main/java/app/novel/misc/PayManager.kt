/*
 * Holds app-wide payment state (store prices and titles, cached product lists, VIP and month-card
 * data) and drives Google Play purchases against the backend. A purchase starts at startPay, which
 * checks the product id and the Play Store, then asks the backend for an order through createOrder
 * and hands the result to OrderCreateCallback. A finished purchase goes through ackPurchase, which
 * consumes in-app items or acknowledges subscriptions on GooglePayManager's billing client, and
 * AckCallback then reports analytics and posts cache updates to the main handler. queryPurchases
 * runs at most once a minute; repair data reaches repairOrders through RepairCallback, which
 * recreates each order from the server order id kept in SharedPrefs and then verifies it with
 * checkOrder.
 */
package app.novel.misc

import android.app.Activity
import android.content.pm.PackageManager
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.pay.google.api.OnCompleteListener
import app.pay.google.api.PurchaseCallback as PayCallback
import app.pay.google.api.PayConfig
import app.pay.google.api.ProductType
import app.pay.google.api.QueryRequest
import app.pay.google.api.QueryTask
import app.pay.google.api.SkuDetailsCallback
import app.pay.google.api.PayClientHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import app.pay.google.model.SkuDetails
import app.pay.google.util.PayLogger
import app.pay.google.util.RepairCallback as RepairListener
import app.billing.restore.ConsumeCallback
import app.billing.restore.GooglePayManager
import app.billing.restore.NonConsumeAckCallback
import app.billing.restore.PayListenerDispatcher
import app.billing.restore.SubsConsumeListener
import app.billing.restore.SubsRepairCallback
import app.core.CoreModule
import app.core.http.HttpClient
import app.novel.analytics.AgentHelper
import app.novel.misc.event.PayFailEvent
import app.novel.misc.event.PaySuccessEvent
import g.e.a.d.prompt.UserStatusHelper
import app.user.account.RefreshableLiveData
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import app.util3.tools.SharedPrefs
import app.util3.toast.ToastUtils
import app.wallet.topup.ticket.BookTicketViewModel
import app.wallet.topup.ticket.CreateOrderCallback
import app.wallet.topup.ticket.PayCheckCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.MonthCardsData
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData
import com.syvitia.libs.statistics.IGGAgent
import java.math.BigDecimal
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.RepairData
import app.pay.google.model.RepairDataItem

/**
 * Pay Manager
 *
 */
object PayManager {

    var billingClient: BillingClient? = null
    /**
     * Elapsed-realtime time of the last queryPurchases call that got past its one-minute throttle.
     */
    private var lastQueryTime = 0L

    val inAppProducts = ArrayList<ProductItem>()

    /**
     * The list that findProduct searches.
     */
    val allProducts = ArrayList<ProductItem>()

    /**
     * loadProducts(2, …) serves vipProducts without a fetch only while this holds a non-empty
     * dataList.
     */
    val vipDataCache = RefreshableLiveData<VipProductData>(null)
    val vipProducts = ArrayList<ProductItem>()

    var payStatus = MutableLiveData<Int>()

    interface PurchaseCallback {
        fun onPurchased(purchase: Purchase?)
    }

    /**
     * item_id-price
     */
    val itemIdToPrice = HashMap<String?, String>()

    /**
     * item_id-productTitle
     */
    private val titleCache = HashMap<String?, String>()

    /**
     * Store details keyed by item_id; formatDiscountPrice reads its subscription offers.
     */
    var skuDetailsMap = HashMap<String, ProductDetails>()

    val monthCardsCache = RefreshableLiveData<MonthCardsData>(null)

    /**
     * The package whose enabled flag isGooglePlayInstalled checks.
     */
    val googlePlayPackage = "com.android.vending"

    /**
     * This prefix plus a Google order id is the SharedPrefs key for the matching server order id;
     * repairOrders reads it and removeLocalOrder deletes it.
     */
    val orderIdKeyPrefix = "key_pcOrderId_"


    /**
     * 提交订单，调起支付的入口。
     */
    fun startPay(
        productId: String?,
        activityId: Long,
        groupId: Long,
        couponId: String?,
        isOneYuanFlash: Boolean,
        source: Int,
        activity: Activity,
        listener: PayListener?,
        isMonthCardAutoPay: Boolean,
        payConfig: PayConfig?
    ) {
        // The id is trimmed first, so null, "" and "  " all stop here with a toast and
        // onPayCheckError, and no order is created.
        if (TextUtils.isEmpty(productId?.trim()?.toString())) {
            ToastUtils.showToast("productId is null", 1)
            listener?.onPayCheckError("productId is null")
            return
        }

        // Checked before createOrder, so no backend order is created when the Play Store app is
        // missing or disabled.
        if (!isGooglePlayInstalled()) {
            ToastUtils.showToast(R.string.google_txt_pay_install)
            listener?.onPayCheckError(
                activity.resources.getString(
                    R.string.google_txt_pay_install
                )
            )
            return
        }
        AgentHelper.getInstance().logAllEvent("Sum_Paybegin")
        // instantOrderId is null here, so the backend makes a fresh order; OrderCreateCallback
        // carries the activity and payConfig into the billing step.
        createOrder(
            productId, activityId, groupId, couponId, source, null, isOneYuanFlash,
            OrderCreateCallback(
                listener,
                productId,
                activity,
                isMonthCardAutoPay,
                payConfig
            )
        )
    }

    /**
     * Once removed, repairOrders sends a null server order id for this Google order.
     */
    fun removeLocalOrder(googleOrderId: String) {
        SharedPrefs.getInstance(CoreModule.appContext)
            .prefs.edit().remove(orderIdKeyPrefix + googleOrderId).apply()
    }


    /**
     * 调用后端接口检查订单状态
     */
    fun checkOrder(pcOrderId: String?, order: OrderInfo?, callback: ResultCallback<PayCheckResult>?) {
        // Wraps the caller's callback together with the order, so the result handler has both.
        val resultCallback = PurchaseResultCallback(order, callback)
        BookTicketViewModel()
        val params = HashMap<String, Any?>()
        // Null when no order is given; pid carries the pay-center order id.
        params["server_order_id"] = order?.server_order_id
        params["pid"] = pcOrderId
        HttpClient.getInstance().post(
            "/pay/check",
            params,
            PayCheckCallback(resultCallback)
        )
    }


    fun clearCache() {
        // The cast throws ClassCastException if the held pay client is not a GooglePayManager.
        val manager: GooglePayManager = PayClientHolder.INSTANCE.payClient as GooglePayManager
        // Drops every registered pay listener, then discards both the single pending task and the
        // queued tasks; a null connection state leaves nothing to clear.
        PayListenerDispatcher.INSTANCE.listeners.clear()
        val connection = manager.connectionState
        if (connection != null) {
            if (connection.pendingTask != null) {
                connection.pendingTask = null
            }
            connection.pendingTasks.clear()
        }
    }

    /**
     * 确认支付状态，向平台申请完成支付的类型，包括3种类型的商品
     */
    fun ackPurchase(model: GoogleAckModel, payCallback: PayCallback?, eventName: String?) {
        val payClient = PayClientHolder.INSTANCE.payClient
        // The match is case-sensitive against "inapp"; any other skuType, including null or
        // "subs", is handled as SUBS.
        val type = if (model.skuType.equals(BillingClient.SkuType.INAPP, ignoreCase = false))
            ProductType.INAPP_CONSUME else ProductType.SUBS
        val ackCallback = AckCallback(payCallback, eventName, model)
        val manager = payClient as GooglePayManager
        PayLogger.log("4.bussiss confirm")
        val purchase = model.purchase
        val skuType = model.skuType
        val token = purchase.purchaseToken
        // In-app items are consumed, which in Play Billing lets the same item be bought again;
        // subscriptions below are only acknowledged.
        if (ProductType.INAPP_CONSUME == type) {
            PayLogger.log("INAPP_CONSUME: $skuType acking ...")
            // A missing token throws right away, before any billing call, so the failure never
            // reaches ackCallback.
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            manager.billingClient.consumeAsync(
                consumeParams,
                ConsumeCallback(manager, purchase, ackCallback, skuType)
            )
        } else if (ProductType.INAPP_NON_CONSUME == type) {
            PayLogger.log("INAPP_NON_CONSUME: $skuType acking...")
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            manager.billingClient.acknowledgePurchase(
                ackParams,
                NonConsumeAckCallback(manager, purchase, ackCallback, skuType)
            )
        } else if (ProductType.SUBS == type) {
            PayLogger.log("SUBS $skuType acking ...")
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            manager.billingClient.acknowledgePurchase(
                ackParams,
                SubsConsumeListener(manager, purchase, ackCallback, skuType)
            )
        }
    }

    /**
     * 向后端创建订单
     */
    fun createOrder(
        productId: String?,
        activityId: Long,
        groupId: Long,
        couponId: String?,
        source: Int,
        instantOrderId: String?,
        isOneYuanFlash: Boolean,
        callback: ResultCallback<Any>
    ) {
        val orderCallback =
            OrderInfoCallback(callback)
        BookTicketViewModel()
        val params = HashMap<String, Any?>()
        // Activity and group ids are sent only together and only when activityId is non-zero; a
        // groupId with activityId 0 is dropped.
        if (activityId != 0L) {
            params["activity_id"] = activityId
            params["group_id"] = groupId
        }
        params["coupon_id"] = couponId
        val userId = UserStatusHelper.getUserId()
        // The last paid book is stored per user; 0 is sent when none is saved.
        params["book_id"] = SharedPrefs.getInstance(CoreModule.appContext)
            .getLong("save_last_pay_book_$userId", 0L)
        // These variants are all sent as 2; for example source 22 sends 2, while source 5 sends 5
        // unchanged.
        if (source == 2 || source == 22 || source == 222 || source == 2222) {
            params["source"] = 2
        } else {
            params["source"] = source
        }
        params["product_id"] = productId
        params["server_order_id"] = instantOrderId
        // The flag is sent as a number: true gives 1, false gives 0.
        params["is_extra"] = if (isOneYuanFlash) 1 else 0
        // The request start time goes to CreateOrderCallback together with the activity and group
        // ids.
        val startTime = System.currentTimeMillis()
        HttpClient.getInstance().post(
            "/pay/v2/create_order",
            params,
            CreateOrderCallback(
                activityId,
                startTime,
                groupId,
                orderCallback
            )
        )

    }

    fun queryPurchases() {
        val now = SystemClock.elapsedRealtime()
        // Example: a call 30000 ms after the last one returns at once. Because lastQueryTime
        // starts at 0, a call within the first minute after device boot also returns early.
        val betweenInterval = (now - lastQueryTime) < 60000
        if (betweenInterval) {
            return
        }
        lastQueryTime = SystemClock.elapsedRealtime()
        val manager: GooglePayManager =
            PayClientHolder.INSTANCE.payClient as GooglePayManager
        val repairListener: RepairListener = RepairCallback()
        val purchaseMap =
            HashMap<String, Any>()
        // Only subscription purchases are queried; SubsRepairCallback passes any repair data to
        // RepairCallback, which ends in repairOrders.
        val queryParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS)
                .build()
        manager.billingClient.queryPurchasesAsync(
            queryParams,
            SubsRepairCallback(manager, repairListener, purchaseMap, true)
        )
    }

    /**
     * 查价格
     */
    fun queryProductDetails(
        list:MutableList<ProductItem>?,
         payType: String,
         callback: OnCompleteListener) {
        // A null or empty list returns with no query and no callback.
        if ((list?.size?:0) == 0) {
            return
        }
        val products = ArrayList<String>(list?.size?:0)
        list?.forEach {
            // Items whose item_id is null are left out of the query.
            it.item_id?.let { item -> products.add(item) }
        }
        val sparams = QueryRequest.newBuilder().setType(payType).setSkus(products).build()
        QueryTask.newBuilder().setRequest(sparams)
            .setListener(object : SkuDetailsCallback {
                // For each returned sku the callback gets the request and the full list, and the
                // sku's price and title are cached under its id for formatPrice and
                // getProductTitle.
                override fun onProductDetails(list:MutableList<SkuDetails>?) {
                    if (list != null) {
                        list?.forEach { sku ->
                            callback.onComplete(sparams, true, list)
                            val price = sku.price
                            val title = sku.title
                            itemIdToPrice[sku.sku] = price
                            titleCache[sku.sku] = title
                        }
                    }
                }
                // Purchases and failures are ignored, so on failure the callback is never invoked.
                override fun onPurchases(purchases: MutableList<Purchase>?) {
                }
                override fun onFail(code: Int, msg: String?) {
                }
            }).build().execute()
    }

    /**
     * The introductory price of p in the store's details (skuDetailsMap), as "USD 0.99": the first
     * phase of an offer that has more phases after it. Null when p has no such offer.
     */
    fun formatDiscountPrice(p: ProductItem?): String? {
        // Takes the first offer that has more than one pricing phase; its first phase is treated
        // as the introductory price.
        val phases = p?.item_id?.let { skuDetailsMap[it] }?.subscriptionOfferDetails
            ?.firstOrNull { it.pricingPhases.pricingPhaseList.size > 1 }?.pricingPhases?.pricingPhaseList ?: return null
        // Micros are divided by one million and rounded half-up to two places: 990000 micros in
        // USD gives "USD 0.99", and 1234567 gives "USD 1.23".
        return phases[0].priceCurrencyCode + " " + BigDecimal(phases[0].priceAmountMicros / 1E06).setScale(2, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * Null until queryProductDetails has cached a title for this item_id.
     */
    fun getProductTitle(p: ProductItem?): String? {
        return titleCache[p?.item_id]
    }

    /**
     * 优先取缓存的价格，没有则拼接货币和价格，例如：USD 9.99
     */
    fun formatPrice(p: ProductItem?): String? {
        // A price cached from the store wins over the backend's currency and price.
        val price = itemIdToPrice[p?.item_id]
        if (price != null) return price
        // An empty currency becomes "$", so currency "" with price "4.99" gives "$ 4.99".
        return (if (p?.currency?.toUpperCase() == "") "$" else p?.currency) + " " + p?.price
    }

    /**
     * type 为 1 时取充值商品，为 2 时取 VIP 商品；force 为 true 时从服务端重新拉取
     */
    fun loadProducts(type: Int, callback: ResultCallback<List<ProductItem>>?, force: Boolean) {
        when (type) {
            1 -> {
                // Fetches when forced or when the cache is empty; otherwise returns a copy, so
                // callers cannot change inAppProducts.
                if (force || inAppProducts.size <= 0) {
                    BookTicketViewModel().fetchProducts(type,
                        ProductListCallback(callback)
                    )
                } else {
                    val data = ArrayList<ProductItem>()
                    data.addAll(inAppProducts)
                    callback?.onSuccess(data)
                }
            }
            2 -> {
                // Serves a copy of vipProducts when the cache has data, then still calls refresh
                // on vipDataCache. Types other than 1 and 2 never invoke the callback.
                if (!force && !vipDataCache.value?.dataList.isNullOrEmpty()) {
                    val data = ArrayList<ProductItem>()
                    data.addAll(vipProducts)
                    callback?.onSuccess(data)
                    vipDataCache.refresh()
                } else {
                    BookTicketViewModel().fetchProducts(type,
                        VipProductListCallback(callback)
                    )
                }
            }
        }
    }

    fun findProduct(productId: String?): ProductItem? {
        // Linear scan that returns the first item_id match; a null productId matches an item whose
        // item_id is null.
        allProducts.forEach { p ->
            if(p.item_id == productId) return p
        }
        return null
    }

    fun isGooglePlayInstalled(): Boolean {
        val packageName = googlePlayPackage
        var enabled = false
        if (!AppUtils.isBlank(packageName)) {
            val packageManager = AppUtils.getApp().packageManager
            try {
                // A missing package throws NameNotFoundException, which is caught, so the result
                // stays false; an installed but disabled app also gives false.
                enabled = packageManager.getApplicationInfo(packageName, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return enabled
    }

    /**
     * 对需要修复的订单重新创建订单并校验
     */
    fun repairOrders(data: RepairData?) {
        // Null data or an empty item list returns without touching the backend.
        if ((data?.repairDataItems?.size ?: 0) == 0) {
            return
        }
        // Each item gets its own createOrder call with no product id and source 0; the server
        // order id saved for its Google order lets the backend reuse that order.
        for (item in data!!.repairDataItems) {
            AgentHelper.getInstance().logBehaviorEvent("repair_order_check_launch")
            val googleOrderId = item.purchase.orderId
            // A purchase without a Google order id looks up nothing and sends a null server order
            // id.
            val serverOrderId = if (googleOrderId != null) {
                SharedPrefs.getInstance(CoreModule.appContext)
                    .getString(orderIdKeyPrefix + googleOrderId)
            } else {
                null
            }
            createOrder(null, 0L, 0L, null, 0, serverOrderId, false, RepairOrderCallback(item))
        }
    }

    /**
     * check google order
     */
    class RepairCallback : RepairListener {
        override fun onSuccess(repairData: RepairData) {
            repairOrders(repairData)
        }

        override fun onFail(code: Int) {
        }

        override fun onEmpty() {
        }
    }

    /**
     * Passes the result on as OrderInfo; data of any other type makes the cast throw
     * ClassCastException.
     */
    class OrderInfoCallback(private val callback: ResultCallback<Any>) : ResultCallback<Any> {
        override fun onError(errNo: Int, errMsg: String?) {
            callback.onError(errNo, errMsg)
        }

        override fun onSuccess(data: Any?) {
            val order = data as OrderInfo?
            callback.onSuccess(order)
        }
    }
    class ProductListCallback(private val callback: ResultCallback<List<ProductItem>>?) : ResultCallback<Any> {
        override fun onError(errNo: Int, errMsg: String?) {
            callback?.onError(errNo, errMsg)
        }

        /**
         * The response data is ignored; the caller gets a copy of inAppProducts as it stands after
         * the fetch.
         */
        override fun onSuccess(data: Any?) {
            val list = ArrayList<ProductItem>()
            list.addAll(inAppProducts)
            callback?.onSuccess(list)
        }

    }
    class VipProductListCallback(private val callback: ResultCallback<List<ProductItem>>?) : ResultCallback<Any> {
        override fun onError(errNo: Int, errMsg: String?) {
            callback?.onError(errNo, errMsg)
        }

        /**
         * The response data is ignored, as in ProductListCallback; the caller gets a copy of
         * vipProducts.
         */
        override fun onSuccess(data: Any?) {
            val list = ArrayList<ProductItem>()
            list.addAll(vipProducts)
            callback?.onSuccess(list)
        }
    }

    class RepairOrderCallback(private val repairItem: RepairDataItem) : ResultCallback<Any> {
        /**
         * Errors are ignored, so that repair item is skipped until the next repair query.
         */
        override fun onError(errNo: Int, errMsg: String?) {

        }
        override fun onSuccess(data: Any?) {
            // as? turns data of any other type into null, and null is then passed to checkOrder as
            // the order.
            val order = data as? OrderInfo

            // The check runs only when the repair item carries a pay-center order id; otherwise
            // nothing more happens for it.
            if (!TextUtils.isEmpty(repairItem.payCenterData.pcOrderId)) {
                checkOrder(
                    repairItem.payCenterData.pcOrderId,
                    order,
                    RepairPayCallback(repairItem)
                )
            }
        }

    }

    class AckCallback(val listener: PayCallback?,
                      val eventName: String?,
                      val model: GoogleAckModel?): PayCallback {
        override fun onPurchased(purchase: Purchase) {
            // Order: the analytics event is sent first, then the caller's listener is called, then
            // the optional behaviour event is logged, and last an AckCacheRemover for the model is
            // posted to the main handler.
            IGGAgent.getIGGAgent().onEvent(
                PaySuccessEvent(
                    UserStatusHelper.getUserId().toString(), purchase.purchaseToken,
                    purchase.orderId
                )
            )
            listener?.onPurchased(purchase)

            eventName?.let { AgentHelper.getInstance().logBehaviorEvent(it) }

            MainHandlerHolder.mainHandler.post(AckCacheRemover(model))
        }

        override fun onPurchaseFailed(purchase: Purchase, error: Int) {
            IGGAgent.getIGGAgent().onEvent(
                PayFailEvent(
                    UserStatusHelper.getUserId().toString(), error,
                    purchase.orderId, purchase.purchaseToken
                )
            )
            listener?.onPurchaseFailed(purchase, error)
            // On failure an AckCacheAdder for the model is posted instead, after the failure event
            // and the listener.
            MainHandlerHolder.mainHandler.post(AckCacheAdder(model))
        }
    }

}
