// Stand-in for Google Play Billing (com.android.billingclient:billing): not the real SDK; only the members this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The client that BillingClient.newBuilder builds. There is no Play store here: it lists only the
 * products and owns only the purchases that BillingTestHook holds, and a purchase flow ends
 * unpaid (USER_CANCELED) unless a test called BillingTestHook.succeedNextPurchase() first.
 * Results are delivered on the main thread, as the real library does.
 */
final class StandInBillingClient extends BillingClient {

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    StandInBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            if (BillingTestHook.isServiceAvailable()) {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            } else {
                ready = false;
                listener.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }
        });
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        // Only the first product in the params is looked at, and the activity is never used, so no
        // purchase screen appears; the real library opens the Google Play purchase flow over that
        // activity.
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        if (BillingTestHook.findProduct(product.getProductId(), product.getProductType()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }
        final BillingResult outcome;
        final List<Purchase> purchases;
        if (BillingTestHook.takeNextPurchaseSuccess()) {
            Purchase purchase = BillingTestHook.addPurchase(context.getPackageName(), product,
                    params.getObfuscatedAccountId(), params.getObfuscatedProfileId());
            outcome = result(BillingResponseCode.OK, "");
            purchases = new ArrayList<>();
            purchases.add(purchase);
        } else if (BillingTestHook.ownsProduct(product.getProductId())) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            purchases = null;
        } else {
            outcome = result(BillingResponseCode.USER_CANCELED, "User canceled.");
            purchases = null;
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        final boolean connected = ready;
        final List<Purchase> purchases = connected ? BillingTestHook.purchasesOfType(params.getProductType()) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(
                connected ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."),
                purchases));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        final boolean connected = ready;
        final List<ProductDetails> found = new ArrayList<>();
        if (connected) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = BillingTestHook.findProduct(product.getProductId(), product.getProductType());
                if (details != null) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(
                connected ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."),
                found));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        // When the client is not ready, this method and acknowledgePurchase report ITEM_NOT_OWNED;
        // the real library answers SERVICE_DISCONNECTED instead.
        final boolean consumed = ready && BillingTestHook.consume(token);
        mainHandler.post(() -> listener.onConsumeResponse(
                consumed ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."),
                token));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        final boolean acknowledged = ready && BillingTestHook.acknowledge(params.getPurchaseToken());
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                acknowledged ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")));
    }
}
