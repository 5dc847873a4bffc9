// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.util;

import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.pay.google.model.AckModel;
import app.pay.google.model.AckRspModel;
import app.pay.google.model.RspModel;
import app.settings.ApiConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers of the pay flow: product keys and types, the app's account-id check, and the ack that
 * tells the pay center (ApiConfig.payUrl, POST /google/ack) about a Google Play purchase.
 */
public final class PayUtils {

    /** Path of the pay center's purchase ack, on ApiConfig.payUrl. */
    public static final String ACK_PATH = "/google/ack";

    private static final Gson GSON = new Gson();
    private static OkHttpClient httpClient;

    private PayUtils() {
    }

    /** Key of a product in the manager's details cache. */
    public static String productKey(String productType, String productId) {
        return productType + "_" + productId;
    }

    /** The billing product type of a pay type: "subs" for subscriptions, else "inapp". */
    public static String toProductType(String payType) {
        return "subs".equals(payType) ? "subs" : "inapp";
    }

    /** The billing product type to query purchases with, or null for an unknown pay type. */
    public static String resolveServerType(String payType) {
        if ("subs".equals(payType)) {
            return "subs";
        }
        if ("inapp".equals(payType) || "inapp_non_consume".equals(payType)) {
            return "inapp";
        }
        return null;
    }

    /** Whether an obfuscated account id is one this app set ("app,v1,<uid>" with a uid above 0). */
    public static boolean isValidOrderId(String accountId) {
        if (TextUtils.isEmpty(accountId) || !accountId.startsWith("app,v1,")) {
            return false;
        }
        String[] parts = accountId.split(",");
        if (parts.length != 3) {
            return false;
        }
        try {
            return Long.parseLong(parts[2]) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The ack request for one purchase; state 1 marks a restore. */
    public static AckModel buildAckModel(Purchase purchase, int state, String payType, String productType) {
        AckModel model = new AckModel();
        model._payType = payType;
        model.product_type = TextUtils.isEmpty(productType) ? toProductType(payType) : productType;
        model.product_id = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
        model.purchase_token = purchase.getPurchaseToken();
        model.order_id = purchase.getOrderId();
        model.package_name = purchase.getPackageName();
        model.purchase_time = purchase.getPurchaseTime();
        AccountIdentifiers ids = purchase.getAccountIdentifiers();
        model.account_id = ids != null ? ids.getObfuscatedAccountId() : null;
        model.state = state;
        return model;
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Sends the ack and waits for the answer {"code": int, "msg": string, "data": {"pc_order_id": ...}}.
     * Returns null when the pay center can't be reached or answers something else. Call off the main thread.
     */
    public static RspModel sendAck(AckModel model) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : ApiConfig.buildCommonParams().entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        JsonObject fields = GSON.toJsonTree(model).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                body.add(e.getKey(), e.getValue().getAsString());
            }
        }
        Request request = new Request.Builder().url(ApiConfig.payUrl + ACK_PATH).post(body.build()).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                PayLogger.log("pay center ack: http " + response.code());
                return null;
            }
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            RspModel rsp = new RspModel();
            rsp.code = reply.has("code") ? reply.get("code").getAsInt() : -1;
            rsp.msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
            if (reply.has("data") && reply.get("data").isJsonObject()) {
                rsp.data = GSON.fromJson(reply.get("data"), AckRspModel.class);
            }
            return rsp;
        } catch (Exception e) {
            PayLogger.log("pay center ack failed: " + e.getMessage());
            return null;
        }
    }
}
