// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.api;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

import app.billing.restore.ConnectCheckRunnable;
import app.billing.restore.GooglePayManager;
import app.billing.restore.PayListenerDispatcher;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

/**
 * Starts one pay request: its callback is registered with the billing manager's listeners
 * until the request fails or the pay center answers the ack, and the connection check that
 * leads to the purchase flow runs on the main thread.
 */
public class PayTask implements Callable<Void> {

    private final PayClient payClient;

    public PayTask(PayClient payClient) {
        this.payClient = payClient;
    }

    @Override
    public Void call() {
        GooglePayManager manager = (GooglePayManager) payClient.client;
        if (manager == null) {
            if (payClient.callback != null) {
                payClient.callback.onPayFailed(payClient.flowParams, -100, -100, "payClient is null, not init");
            }
            return null;
        }
        if (payClient.callback != null) {
            PayListenerDispatcher.INSTANCE.listeners.add(new RequestListener(payClient));
        }
        new Handler(Looper.getMainLooper()).post(new ConnectCheckRunnable(manager, payClient));
        return null;
    }

    /** Passes the manager's events about this request (or about no request in particular) to its callback. */
    static final class RequestListener implements PayListener {
        private final PayClient payClient;

        RequestListener(PayClient payClient) {
            this.payClient = payClient;
        }

        private boolean concerns(PayState payState) {
            return payState == null || payState.sku == null || payClient.flowParams == null
                    || payState.sku.equals(payClient.flowParams.sku);
        }

        @Override
        public void onPayFail(PayState payState, int payStateCode, int errorCode, String errorMessage) {
            if (concerns(payState)) {
                PayListenerDispatcher.INSTANCE.listeners.remove(this);
                payClient.callback.onPayFailed(payClient.flowParams, payStateCode, errorCode, errorMessage);
            }
        }

        @Override
        public void onPurchased(PayState payState, Purchase purchase) {
            if (concerns(payState)) {
                payClient.callback.onPurchased(payClient.flowParams, purchase);
            }
        }

        @Override
        public void onAckResult(PayState payState, boolean success, PayCenterData centerData, GoogleAckModel googleAckData) {
            if (concerns(payState)) {
                PayListenerDispatcher.INSTANCE.listeners.remove(this);
                payClient.callback.onPayConfirmed(payClient.flowParams, success, centerData, googleAckData);
            }
        }
    }
}
