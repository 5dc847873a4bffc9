/*
 * Receives the results of one store payment and carries them through server verification and
 * acknowledgement. onPayFailed reports failures and notifies the listener on the main thread.
 * onPurchased stores the server order id under the store order id and posts the purchase to the
 * main thread. onPayConfirmed asks PayManager.checkOrder to verify the order. The nested
 * PayCheckCallback then acknowledges the purchase, drops the local order and, depending on
 * settings, reports revenue as an in-app purchase or a subscription event.
 */
package app.novel.misc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.core.CoreModule
import app.novel.analytics.AgentHelper
import app.novel.misc.event.PayConfirmEvent
import app.novel.misc.event.PayFailedEvent
import app.novel.misc.event.PurchaseEvent
import g.e.a.d.prompt.UserStatusHelper
import app.report.PurchaseReporter
import app.report.event.AlertingAppErrorEvent
import app.report.event.ClientExceptionEvent
import app.settings.DeeplinkSource
import app.settings.UserSettings
import app.util3.tools.SharedPrefs
import app.util3.common.callback.ResultCallback
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.facebook.appevents.AppEventsLogger
import com.syvitia.libs.statistics.IGGAgent
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData
import app.pay.google.api.PayCallback
import app.pay.google.api.PayState
import java.math.BigDecimal
import java.math.RoundingMode

class PayCenterCallback(
    private val orderInfo: OrderInfo?,
    private val listener: PayListener?,
    private val productId: String?,
    private val subscription: Boolean,
) :
    PayCallback {
    /**
     * Sends a failure event with the current user id, reports the failure according to its type,
     * then always logs Sum_Payfail and passes the failure to the listener.
     */
    override fun onPayFailed(params: PayState?, code: Int, type: Int, msg: String?) {
        IGGAgent.getIGGAgent().onEvent(PayFailedEvent(UserStatusHelper.getUserId().toString(), code, type, msg))
        when (type) {
            0 -> {
                AlertingAppErrorEvent.report("rechargeError", code, productId)
                ClientExceptionEvent.report("error", "", code.toString(), msg, "")
            }
            // these result types are not reported as errors
            1,
            -1,
            -3,
            -2,
            2,
            3
                 -> {
            }
            else -> {
                // Unlisted types are reported with type instead of code, so code 5 with type 4 is
                // reported as 4.
                AlertingAppErrorEvent.report("rechargeError", type, productId)
                ClientExceptionEvent.report("error", "", type.toString(), msg, "")
            }
        }

        AgentHelper.getInstance().logAllEvent("Sum_Payfail")
        // The listener is called later on the main looper, not on the thread that delivered the
        // failure.
        Handler(Looper.getMainLooper()).post(FailureNotifier(listener, params, code, type, msg))
    }

    private class FailureNotifier(
        private val listener: PayListener?,
        private val params: PayState?,
        private val code: Int,
        private val type: Int,
        private val msg: String?,
    ) : Runnable {
        override fun run() {
            listener?.onPayError(params, code, type, msg)
        }
    }


    /**
     * Runs before server confirmation: records the order mapping, then posts a
     * PurchaseCallbackTask built from listener, params and purchase to the main looper.
     */
    override fun onPurchased(params: PayState?, purchase: Purchase) {
        IGGAgent.getIGGAgent().onEvent(
            PurchaseEvent(
                UserStatusHelper.getUserId().toString(),
                purchase.orderId, purchase.purchaseToken, purchase.accountIdentifiers?.obfuscatedAccountId
            )
        )
        val orderId = purchase.orderId
        val serverOrderId = orderInfo?.server_order_id
        // keep the server order id of this purchase locally
        if (!TextUtils.isEmpty(orderId)) {
            // The key is PayManager.orderIdKeyPrefix plus the store order id, for example prefix
            // plus "X1" mapped to the server order id; a purchase with an empty store order id
            // stores nothing.
            SharedPrefs.get(CoreModule.appContext)
                .putString(PayManager.orderIdKeyPrefix + orderId, serverOrderId)
        }

        val handler = Handler(Looper.getMainLooper())

        handler.post(
            PurchaseCallbackTask(
                listener, params, purchase
            )
        )
    }


    /**
     * data must be non-null, because data!! throws NullPointerException before the event is sent.
     */
    override fun onPayConfirmed(
        params: PayState?,
        isSuccess: Boolean,
        data: PayCenterData?,
        model: GoogleAckModel,
    ) {
        IGGAgent.getIGGAgent().onEvent(
            PayConfirmEvent(
                UserStatusHelper.getUserId().toString(),
                data!!.getPcOrderId(),
                model.getPurchaseToken(),
                model.getPurchase()?.orderId
            )
        )


        // Only a successful result with a non-empty pc order id goes on to server verification.
        // The listener first gets onPayResultWithMessage with the server order id, then checkOrder
        // answers through PayCheckCallback.
        if (isSuccess && !TextUtils.isEmpty(data.getPcOrderId())) {
            listener?.onPayResultWithMessage(params, isSuccess, data, model, orderInfo?.server_order_id)
            PayManager.checkOrder(
                data.getPcOrderId(),
                orderInfo,
                PayCheckCallback(model, listener, subscription, productId)
            )
        } else {
            // Any other result is logged and reported with code -1000, including isSuccess true
            // with an empty pc order id. The listener still gets onPaySuccess with the original
            // isSuccess flag.
            AgentHelper.getInstance().logAllEvent("Sum_Payfail")
            AlertingAppErrorEvent.report("rechargeError", -1000, productId)
            ClientExceptionEvent.report("error", "", "-1000", "onIggPayCenterConfirmedFail", "")
            listener?.onPaySuccess(params, isSuccess, data, model)
        }
    }


    /**
     * Handles the server's verification of one confirmed payment and keeps the ack model and
     * product data needed to finish it.
     */
    private class PayCheckCallback(
        private val model: GoogleAckModel,
        private val listener: PayListener?,
        private val subscription: Boolean,
        private val productId: String?,
    )
        : ResultCallback<PayCheckResult> {
        /**
         * On a verification failure the purchase is neither acknowledged nor removed locally here;
         * the listener gets onVerifyError.
         */
        override fun onError(code: Int, msg: String?) {
            AgentHelper.getInstance().logAllEvent("Sum_Payfail")
            AlertingAppErrorEvent.report("rechargeError", code, productId)
            ClientExceptionEvent.report("error", "", code.toString(), msg, "")
            listener?.onVerifyError(code, msg)
        }

        override fun onSuccess(p0: PayCheckResult?) {
            val result = p0
            // The purchase is acknowledged only after the server has accepted the order. Removing
            // the local order is skipped when the model has no purchase or no order id.
            PayManager.ackPurchase(model, null, null)
            model.getPurchase()?.orderId?.let { PayManager.removeLocalOrder(it) }
            listener?.onPayCheckResult(result)

            // Revenue events are sent only when automatic event logging is off: in-app products
            // through PurchaseReporter and subscriptions through AppEventsLogger.
            if (!NovelHelper.isAutoLogEventsEnabled() && !subscription) {
                // Users from a landing deeplink are reported only while
                // NovelHelper.isLandingOrderOpen() is true; other user types skip that check in
                // the else branch.
                if (UserSettings.getInstance().userType == DeeplinkSource.LANDING) {
                    if (NovelHelper.isLandingOrderOpen()) {
                        //消耗商品
                        //上报 purchase
                        val skuDetails = PayManager.skuDetailsMap?.get(productId)
                        // Without cached product details for this id nothing is reported, because
                        // the price and currency come from them.
                        if (skuDetails != null) {
                            val map = hashMapOf("fb_iap_product_type" to "inapp")
                            map["fb_iap_product_id"] = productId ?: ""
                            // A missing purchase becomes the text "null", since toString on a null
                            // Long? returns that string.
                            map["fb_iap_purchase_time"] = model.getPurchase()?.purchaseTime.toString()
                            map["fb_iap_purchase_token"] = model.getPurchase()?.purchaseToken ?: ""
                            map["fb_iap_package_name"] = model.getPurchase()?.packageName ?: ""
                            try {
                                // The price in micros is divided by one million, so 4990000
                                // becomes 4.99, and a missing one-time offer gives 0.0. Any
                                // exception here is dropped, after the listener has already
                                // received the result.
                                val price = BigDecimal((skuDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L).div(1000000.0)).setScale(1000, RoundingMode.HALF_UP)
                                val currency = skuDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                                PurchaseReporter.getInstance().reportPurchase(model.getPurchase()?.orderId, map, price.toDouble(), currency)
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    //消耗商品
                    //上报 purchase
                    val skuDetails = PayManager.skuDetailsMap?.get(productId)
                    if (skuDetails != null) {
                        val map = hashMapOf("fb_iap_product_type" to "inapp")
                        map["fb_iap_product_id"] = productId ?: ""
                        map["fb_iap_purchase_time"] = model.getPurchase()?.purchaseTime.toString()
                        map["fb_iap_purchase_token"] = model.getPurchase()?.purchaseToken ?: ""
                        map["fb_iap_package_name"] = model.getPurchase()?.packageName ?: ""
                        try {
                            val price = BigDecimal((skuDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L).div(1000000.0)).setScale(1000, RoundingMode.HALF_UP)
                            val currency = skuDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                            PurchaseReporter.getInstance().reportPurchase(model.getPurchase()?.orderId, map, price.toDouble(), currency)
                        } catch (e: Exception) {
                        }
                    }
                }
            } else if (!NovelHelper.isAutoLogEventsEnabled() && subscription) {
                if (UserSettings.getInstance().userType == DeeplinkSource.LANDING) {
                    if (NovelHelper.isLandingOrderOpen()) {
                        //subscribe商品
                        //上报 subscribe
                        val skuDetails = PayManager.skuDetailsMap?.get(productId)
                        if (skuDetails != null) {

                            // Uses the first pricing phase of the first subscription offer; an
                            // empty offer list or phase list leaves price null and skips the
                            // event.
                            val price = skuDetails.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }
                                ?.let { offerList: List<ProductDetails.SubscriptionOfferDetails> -> offerList[0].pricingPhases.pricingPhaseList.takeIf { it.isNotEmpty() }?.get(0) }

                            if (price != null) {
                                val params = Bundle()
                                params.putString("fb_order_id", model.getPurchase()?.orderId)
                                params.putString("fb_currency", price.priceCurrencyCode)
                                // With priceAmountMicros 9990000 the Subscribe event value is
                                // 9.99, in the phase's currency code.
                                val fee = BigDecimal((price.priceAmountMicros / 1000000.0)).setScale(1000, RoundingMode.HALF_UP)


                                AppEventsLogger.newLogger(CoreModule.appContext).logEvent("Subscribe", fee.toDouble(), params)
                            }
                        }
                    }
                } else {
                    //subscribe商品
                    //上报 subscribe
                    val skuDetails = PayManager.skuDetailsMap?.get(productId)
                    if (skuDetails != null) {

                        // Same first-offer, first-phase lookup as above, for users who did not
                        // come from a landing deeplink.
                        val price = skuDetails.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }
                            ?.let { offerList: List<ProductDetails.SubscriptionOfferDetails> -> offerList[0].pricingPhases.pricingPhaseList.takeIf { it.isNotEmpty() }?.get(0) }

                        if (price != null) {
                            val params = Bundle()
                            params.putString("fb_order_id", model.getPurchase()?.orderId)
                            params.putString("fb_currency", price.priceCurrencyCode)
                            val fee = BigDecimal((price.priceAmountMicros / 1000000.0)).setScale(1000, RoundingMode.HALF_UP)


                            AppEventsLogger.newLogger(CoreModule.appContext).logEvent("Subscribe", fee.toDouble(), params)
                        }
                    }
                }
            }
        }

    }
}
