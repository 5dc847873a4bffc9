// Stand-in for Google Play Billing (com.android.billingclient:billing): not the real SDK; only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Not part of the real library: the store that the stand-in client reads, set up by tests.
 * It starts empty: no products are listed, nothing is owned, and every purchase flow ends
 * unpaid. A test lists products with addProduct and makes the next purchase flow succeed with
 * succeedNextPurchase; nothing else makes a purchase succeed.
 */
public final class BillingTestHook {

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static final Map<String, String> ownedTypes = new LinkedHashMap<>();
    private static boolean nextPurchaseSucceeds;
    private static boolean serviceAvailable = true;
    private static int orderCount;

    static {
        // The stand-in API server checks purchases here, as a real server asks Google Play; the
        // lookup goes through the system properties because the server lives outside the app's
        // class loader.
        System.getProperties().put("standin.billing.purchase",
                (java.util.function.Function<String, String>) BillingTestHook::ownedPurchaseJson);
    }

    private BillingTestHook() {
    }

    /** The JSON of the owned (not consumed) purchase with purchaseToken, or null. */
    public static synchronized String ownedPurchaseJson(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase.getOriginalJson();
            }
        }
        return null;
    }

    /** Lists a product in the store, with a one-time price (inapp) or one offer with one phase (subs). */
    public static synchronized void addProduct(String productId, String productType, long priceAmountMicros,
                                               String priceCurrencyCode, String title) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("type", productType);
            json.put("title", title);
            json.put("name", title);
            json.put("description", title);
            JSONObject price = new JSONObject();
            price.put("priceAmountMicros", priceAmountMicros);
            price.put("priceCurrencyCode", priceCurrencyCode);
            // The formatted price is the currency code plus a plain decimal, not Google Play's
            // locale-formatted text. For example, 4990000 micros in USD gives "USD 4.99", and
            // 1000000 gives "USD 1.0".
            price.put("formattedPrice", priceCurrencyCode + " " + (priceAmountMicros / 1000000.0));
            if (BillingClient.ProductType.SUBS.equals(productType)) {
                JSONObject offer = new JSONObject();
                offer.put("offerIdToken", "offer-" + productId);
                offer.put("basePlanId", productId);
                // Every subscription gets exactly one offer, a monthly base plan with a single
                // phase. Google Play products can carry several offers, each with several phases.
                price.put("billingPeriod", "P1M");
                price.put("recurrenceMode", 1);
                offer.put("pricingPhases", new JSONArray().put(price));
                json.put("subscriptionOfferDetails", new JSONArray().put(offer));
            } else {
                json.put("oneTimePurchaseOfferDetails", price);
            }
            products.put(key(productId, productType), new ProductDetails(json.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Makes the next purchase flow, and only that one, end with the product bought. */
    public static synchronized void succeedNextPurchase() {
        nextPurchaseSucceeds = true;
    }

    /** Whether startConnection succeeds (true by default). */
    public static synchronized void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    public static synchronized List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(ownedPurchases);
    }

    /** Empties the store and forgets every purchase. */
    public static synchronized void reset() {
        products.clear();
        ownedPurchases.clear();
        ownedTypes.clear();
        nextPurchaseSucceeds = false;
        serviceAvailable = true;
    }

    static synchronized boolean isServiceAvailable() {
        return serviceAvailable;
    }

    static synchronized boolean takeNextPurchaseSuccess() {
        boolean succeeds = nextPurchaseSucceeds;
        nextPurchaseSucceeds = false;
        return succeeds;
    }

    static synchronized ProductDetails findProduct(String productId, String productType) {
        return products.get(key(productId, productType));
    }

    static synchronized boolean ownsProduct(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    static synchronized Purchase addPurchase(String packageName, ProductDetails product, String accountId, String profileId) {
        try {
            orderCount++;
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", orderCount));
            json.put("packageName", packageName);
            json.put("productId", product.getProductId());
            json.put("productIds", new JSONArray().put(product.getProductId()));
            json.put("purchaseTime", System.currentTimeMillis());
            // Every purchase is created already completed, so this store never yields the pending
            // purchases that Google Play can return.
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            // New purchases start unacknowledged, as on Google Play. Google Play refunds a
            // purchase left unacknowledged for three days, but this store never refunds or expires
            // anything.
            json.put("acknowledged", false);
            json.put("autoRenewing", BillingClient.ProductType.SUBS.equals(product.getProductType()));
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId);
            }
            if (profileId != null) {
                json.put("obfuscatedProfileId", profileId);
            }
            // The signature is empty, whereas Google Play signs each purchase's JSON, so any
            // signature check against the app's key fails for these purchases.
            Purchase purchase = new Purchase(json.toString(), "");
            ownedPurchases.add(purchase);
            ownedTypes.put(purchase.getPurchaseToken(), product.getProductType());
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        ArrayList<Purchase> list = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (productType.equals(ownedTypes.get(purchase.getPurchaseToken()))) {
                list.add(purchase);
            }
        }
        return list;
    }

    static synchronized boolean consume(String purchaseToken) {
        Iterator<Purchase> iterator = ownedPurchases.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = iterator.next();
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                iterator.remove();
                ownedTypes.remove(purchaseToken);
                return true;
            }
        }
        return false;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < ownedPurchases.size(); i++) {
            Purchase purchase = ownedPurchases.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    // A new Purchase replaces the old one, so Purchase objects handed out earlier
                    // keep reporting not acknowledged. Only a later query returns the acknowledged
                    // copy.
                    ownedPurchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static String key(String productId, String productType) {
        return productType + ":" + productId;
    }
}
