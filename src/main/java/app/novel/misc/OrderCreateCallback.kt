/*
 * Handles the server's reply to an order-creation request and, on success, starts the store
 * payment for that order. onError reports the failure and tells the PayListener. onSuccess first
 * notifies the listener, then checks the product id and the logged-in user. It then builds and
 * validates the pay parameters, stores the numeric app uid in PayGlobals and runs a PayTask in the
 * background. Payment results go to a PayCenterCallback that carries the same OrderInfo, listener,
 * product id and subscription flag.
 */
package app.novel.misc

import android.app.Activity
import android.text.TextUtils
import app.device.DeviceIds
import app.novel.analytics.AgentHelper
import app.novel.config.AppConfig
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.AlertingAppErrorEvent
import app.report.event.ClientExceptionEvent
import app.util3.toast.ToastUtils
import app.util3.common.callback.ResultCallback
import com.android.billingclient.api.BillingClient
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.google.gson.JsonObject
import app.pay.google.api.PayClient
import app.pay.google.api.PayConfig
import app.pay.google.api.PayGlobals
import app.pay.google.api.PayState
import app.pay.google.api.PayTask
import app.pay.google.util.PayLogger
import bolts.Task

class OrderCreateCallback(
    private val listener: PayListener?,
    private val productId: String?,
    private val activity: Activity?,
    private val subscription: Boolean,
    private val sdkOptions: PayConfig?
) : ResultCallback<Any> {

    /**
     * No payment starts on this path; the product id is sent with the error code in the alert
     * report.
     */
    override fun onError(code: Int, msg: String?) {
        AgentHelper.getInstance().logAllEvent("Sum_Payfail")
        AlertingAppErrorEvent.report("createOrderError", code, productId)
        ClientExceptionEvent.report("error", "", code.toString(), msg, "")
        listener?.onCreateOrderError(code, msg)
    }

    override fun onSuccess(p0: Any?) {
        // A null reply passes this cast as a null OrderInfo and leaves the server order id null; a
        // reply of any other type throws ClassCastException.
        val orderInfo = p0 as OrderInfo?
        listener?.onOrderCreated(orderInfo?.server_order_id)

        val serverOrderId: String? = orderInfo?.server_order_id
        val payCallback = PayCenterCallback(orderInfo, listener, productId, subscription)
        // The listener has already received onOrderCreated, even when this check or the login
        // check below stops the payment; a null or whitespace-only product id only shows a toast.
        if (TextUtils.isEmpty(productId?.trim())) {
            ToastUtils.show("product id is null", 1)
        } else {
            val userStatus = UserStatusHelper
            val userId = userStatus.getUserId()
            if (userId <= 0L) {
                ToastUtils.show("please login before pay", 1)
            } else {
                // The server order id travels to the pay SDK as JSON in the PayState extra, e.g.
                // {"server_order_id":"S1"}.
                val extra = JsonObject().apply { this.addProperty("server_order_id", serverOrderId) }
                val paramsBuilder = PayState.Builder()
                paramsBuilder.payType = if (subscription) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
                paramsBuilder.sku = productId
                paramsBuilder.extra = extra.toString()
                val payParams: PayState = paramsBuilder.build()

                // the pay SDK expects account ids of the form "app,v1,<uid>"
                val accountId = "app,v1,$userId"
                val builder = PayClient.PayParamsBuilder()
                builder.payParams = payParams
                if (TextUtils.isEmpty(accountId)) {
                    throw IllegalArgumentException("accountId can't be empty!")
                }
                builder.accountId = accountId
                builder.payCallback = payCallback //设置支付回调
                builder.activity = activity
                builder.sdkOptions = sdkOptions //Sdk 配置
                builder.uidBusiness = userStatus.getUserId().toString()
                builder.email = DeviceIds.getEmail(AppConfig.account)
                if (builder.payParams == null) {
                    throw RuntimeException("PaySDK [PayCall] payParam not be null")
                }
                if (builder.activity == null) {
                    throw RuntimeException("PaySDK[PayCall] activity not be null")
                }
                if (builder.uidBusiness == null) {
                    throw RuntimeException("PaySDK [PayCall] uidBusiness not be null")
                }
                // With userId 42 the id is "app,v1,42", which splits into three parts and gives
                // appUid "42"; a missing prefix or any other part count throws.
                val startsWith = builder.accountId.startsWith("app,v1,")
                val parts = builder.accountId.split(",")
                if (!startsWith || parts.size != 3) {
                    throw RuntimeException("PaySDK PayCall, accoundId illegal")
                }
                val appUid = parts[2]
                if ("null" == appUid || "0" == appUid) {
                    throw RuntimeException("PaySDK appUid not be null or 0")
                }
                PayGlobals.instance.appUid = appUid.toLong()

                val payClient = PayClient(builder)
                // When PayClient has no client, the failure goes straight to the PayCenterCallback
                // with code and type -100, which onPayFailed treats as an unlisted type and
                // reports as -100.
                if (payClient.client == null) {
                    PayLogger.log("payClient is null, not init")
                    payClient.callback?.onPayFailed(payClient.flowParams, -100, -100, "payClient is null, not init")
                } else {
                    PayLogger.log("call pay")
                    // The purchase flow runs on the bolts background executor, so this method
                    // returns before payment ends; results arrive later through payCallback.
                    Task.call(PayTask(payClient), Task.BACKGROUND_EXECUTOR)
                }
            }
        }
    }
}
