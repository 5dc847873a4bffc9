package app.novel.misc;

import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

import app.pay.google.api.PayState;

/**
 * Callbacks for one payment flow: order creation, billing result, verification and server check.
 */
public interface PayListener {
    void onPayError(PayState billingFlowParams, int code, int status, String message);

    void onPaySuccess(PayState billingFlowParams, boolean success, PayCenterData payCenterData, GoogleAckModel ackModel);

    void onPayResultWithMessage(PayState billingFlowParams, boolean success, PayCenterData payCenterData, GoogleAckModel ackModel, String message);

    void onPayStatus(PayState billingFlowParams, Object o);

    /** The server's check of a paid purchase failed. A listener that names it onPurchaseError gets it there. */
    default void onVerifyError(int code, String message) {
        onPurchaseError(code, message);
    }

    /** onVerifyError under the name CheapBuyDialog's listener gives it; nothing by default. */
    default void onPurchaseError(int code, String message) {
    }

    void onOrderCreated(String orderId);

    void onCreateOrderError(int code, String message);

    /**
     * PayResultCallback treats a null result here as a failed payment.
     */
    void onPayCheckResult(PayCheckResult result);

    void onPayCheckError(String msg);
}
