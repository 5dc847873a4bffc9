package app.novel.misc;

import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import pay.sdk.billing.BillingFlowParams;

/**
 * Callbacks for one payment flow: order creation, billing result, verification and server check.
 */
public interface PayListener {
    void onPayError(BillingFlowParams billingFlowParams, int code, int status, String message);

    void onPaySuccess(BillingFlowParams billingFlowParams, boolean success, PayCenterData payCenterData, GoogleAckModel ackModel);

    void onPayResultWithMessage(BillingFlowParams billingFlowParams, boolean success, PayCenterData payCenterData, GoogleAckModel ackModel, String message);

    void onPayStatus(BillingFlowParams billingFlowParams, Object o);

    void onVerifyError(int code, String message);

    void onOrderCreated(String orderId);

    void onCreateOrderError(int code, String message);

    /**
     * PayResultCallback treats a null result here as a failed payment.
     */
    void onPayCheckResult(PayCheckResult result);

    void onPayCheckError(String msg);
}
