// Stand-in for Google Play Billing (com.android.billingclient:billing): not the real SDK; only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A purchase, read from its JSON as Google Play gives it. */
public class Purchase {

    private final String originalJson;
    private final String signature;
    /** Not serialised: Gson keeps a purchase as its JSON and signature, and json() parses again. */
    private transient JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    private JSONObject json() {
        if (parsedJson == null) {
            try {
                parsedJson = new JSONObject(originalJson);
            } catch (JSONException e) {
                parsedJson = new JSONObject();
            }
        }
        return parsedJson;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = json().optString("obfuscatedAccountId", null);
        String profileId = json().optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new AccountIdentifiers(accountId, profileId);
    }

    public String getOrderId() {
        String orderId = json().optString("orderId");
        return orderId.isEmpty() ? null : orderId;
    }

    public String getPackageName() {
        return json().optString("packageName");
    }

    /** PURCHASED, or PENDING when the JSON state is 4. */
    public int getPurchaseState() {
        return json().optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public String getPurchaseToken() {
        return json().optString("token", json().optString("purchaseToken"));
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }

    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return json().optBoolean("autoRenewing");
    }

    public int getQuantity() {
        return json().optInt("quantity", 1);
    }

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json().optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json().has("productId")) {
            products.add(json().optString("productId"));
        }
        return products;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(Object o) {
        // A null signature is compared here as the text "null", so it equals a signature of
        // "null"; the SDK compares signatures with TextUtils.equals, where null matches only null.
        return o instanceof Purchase && originalJson.equals(((Purchase) o).originalJson)
                && String.valueOf(signature).equals(String.valueOf(((Purchase) o).signature));
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
