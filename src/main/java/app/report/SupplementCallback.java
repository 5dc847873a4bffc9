/*
 * Handles the backend's verdict on the first pending order picked by
 * PurchaseReporter.checkSupplement. A status of 0 with stored purchase info builds a purchase
 * bundle and logs it to App Events. It then stamps the report time, drops the order from the
 * pending list, saves the remainder and tells the backend the status changed. Any other status
 * just drops the order. Every path clears the reporter's checking flag.
 */
package app.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo;
import com.facebook.appevents.AppEventsLogger;

import app.util3.common.callback.ResultCallback;
import app.util3.tools.SharedPrefs;
import app.util3.log.AppLog;
import app.core.CoreModule;
import app.settings.ApiConfig;
import app.core.http.HttpClient;
import app.order.reduce.JudgeCallback;
import app.order.reduce.OrderRepository;
import app.util2.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplementCallback implements ResultCallback {
    public final PurchaseReporter reporter;
    /**
     * Expected to be datas.get(0), since removal below is by index 0, not by this object.
     */
    public final OrderInfo orderInfo;
    public final List<OrderInfo> datas;

    public SupplementCallback(PurchaseReporter reporter, OrderInfo orderInfo, List<OrderInfo> datas) {
        this.reporter = reporter;
        this.orderInfo = orderInfo;
        this.datas = datas;
    }

    @Override
    public void onSuccess(Object status) {
        // infos must be JSON containing the three fb_iap keys read below. If any is missing, a
        // JSONException skips the removal, so the same order is judged again on the next check.
        if ((Integer) status == 0 && !TextUtils.isEmpty(orderInfo.infos)) {
            try {
                AppLog.debug("PurchaseReport", "checkSupplement item success " + orderInfo.order_id);
                JSONObject infoJson = new JSONObject(orderInfo.infos);
                Bundle bundle = new Bundle();
                bundle.putString("fb_iap_product_type", "inapp");
                bundle.putString("fb_iap_product_id", infoJson.getString("fb_iap_product_id"));
                // The purchase time is the moment of this catch-up, in milliseconds, not the
                // original purchase time.
                bundle.putString("fb_iap_purchase_time", System.currentTimeMillis() + "");
                bundle.putString("fb_iap_purchase_token", infoJson.getString("fb_iap_purchase_token"));
                bundle.putString("fb_iap_package_name", infoJson.getString("fb_iap_package_name"));
                AppEventsLogger.newLogger(CoreModule.appContext).logPurchase(new BigDecimal(orderInfo.money), Currency.getInstance(orderInfo.currency), bundle);
                // Uses the reporter's key, so this catch-up also restarts its 24-hour and 2-minute
                // windows.
                SharedPrefs.get(CoreModule.appContext).preferences.edit().putLong(reporter.lastReportTimeKey, System.currentTimeMillis()).commit();

                datas.remove(0);
                // The shortened list is saved so the next check starts from the following order.
                AppUtils.getInstance().getOrderRepository().saveOrderInfos(datas);
                OrderRepository orderRepository = AppUtils.getInstance().getOrderRepository();
                String orderId = orderInfo.order_id;
                String host = ApiConfig.primaryApiUrl;
                HashMap<String, Object> params = new HashMap<>();
                params.put("order_id", orderId);
                // No ResultCallback is passed, so nothing here reacts to this request's outcome.
                HttpClient.getInstance().post("/orderReduce/changeStatus", params, new JudgeCallback(orderRepository, null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppLog.debug("PurchaseReport", "checkSupplement 暂时不需要补单");
            // Nothing to report for this order: it is dropped so the next call starts with the next.
            datas.remove(0);
            AppUtils.getInstance().getOrderRepository().saveOrderInfos(datas);
        }
        // Reached after either branch, including after a caught JSONException, so the next
        // checkSupplement is not blocked.
        reporter.checking = false;
    }

    @Override
    public void onError(int code, String msg) {
        AppLog.debug("PurchaseReport", "checkSupplement item onError " + code);
        // The list is left unchanged, so the same order is retried on the next check.
        reporter.checking = false;
    }
}
