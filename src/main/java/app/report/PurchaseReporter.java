/*
 * Decides whether a completed purchase is logged to Facebook App Events from the device.
 * reportPurchase first asks the backend through judgeOrder. A status of 0, or a backend error,
 * logs the purchase locally and stamps lastReportTimeKey. checkSupplement is the catch-up path: it
 * loads pending orders from a cached JSON list or from the findList endpoint, and passes the first
 * one to SupplementCallback. The checking flag, the last report time and the no-pending-orders
 * flag together throttle how often that path runs.
 */
package app.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util3.common.callback.ResultCallback;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;
import app.util3.log.AppLog;
import app.core.CoreModule;
import app.settings.ApiConfig;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.order.reduce.OrderInfoCallback;
import app.order.reduce.OrderInfoListType;
import app.order.reduce.OrderRepository;
import app.util2.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 谷歌支付回调成功后,
 * 在极短的时间内根据状态判断是否调用了 Facebook SDK 事件上报
 * 未上报的上传 Order 数据到服务器与 Facebook Cloud上报
 */
public class PurchaseReporter {
    /**
     * Created lazily by getInstance and then shared.
     */
    public static PurchaseReporter instance;
    public String lastReportTimeKey = PurchaseReporter.class.getName() + "lastReportTime";
    public String notCacheOrderKey = PurchaseReporter.class.getName() + "not_cache_order";
    /**
     * 防止重复补单的锁
     */
    public boolean checking = false;

    public static PurchaseReporter getInstance() {
        if (instance == null) {
            instance = new PurchaseReporter();
        }
        return instance;
    }

    /**
     * 后补单
     * 存在 Facebook Cloud 未进行事件上报的情况
     */
    public void checkSupplement() {
        // A judge call is already in flight, so this call does nothing.
        if (checking) {
            AppLog.log("PurchaseReport", "checkSupplement 进行中");
            return;
        }
        long lastReportTime = SharedPrefs.get(CoreModule.appContext).getLong(lastReportTimeKey, 0L);
        // Skips only when both hold: the last local report was under 24 hours ago (86,400,000 ms),
        // and the last check found no orders. Example: reported 3 hours ago with the flag set
        // means return; 25 hours ago means the check runs.
        if (System.currentTimeMillis() - lastReportTime < 24 * 60 * 60 * 1000
                && SharedPrefs.get(CoreModule.appContext).getBoolean(notCacheOrderKey, false)) {
            return;
        }

        OrderRepository orderRepository = AppUtils.getInstance().getOrderRepository();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Receives either the cached list from below or the list OrderInfoCallback
                // delivers.
                List<OrderInfo> datas = (List<OrderInfo>) data;
                if (datas == null || datas.size() == 0) {
                    AppLog.debug("PurchaseReport", "checkSupplement \u6c92\u6709\u53ef\u8865\u5355\u7684\u6570\u636e ");
                    // This flag, together with a recent report time, makes the next call return
                    // early.
                    SharedPrefs.get(CoreModule.appContext).putBoolean(notCacheOrderKey, true);
                    return;
                }
                AppLog.debug("PurchaseReport", "checkSupplement size " + datas.size());
                // 补单时间过近, 不补单
                if (System.currentTimeMillis() - lastReportTime < 2 * 60 * 1000) {
                    AppLog.debug("PurchaseReport", "checkSupplement 时间不足 ");
                    return;
                }
                // Only the head order is judged per call. SupplementCallback removes it and saves
                // the rest, so the list drains one order per call.
                OrderInfo orderInfo = datas.get(0);
                checking = true;
                AppUtils.getInstance().getOrderRepository().judgeOrder(orderInfo.order_id, null, new SupplementCallback(PurchaseReporter.this, orderInfo, datas));
            }

            @Override
            public void onError(int code, String msg) {
                checking = false;
            }
        };
        // A non-empty cached list takes priority over the network. A malformed string is only
        // logged and treated as absent, so findList is used instead.
        String orderInfos = SharedPrefs.get(CoreModule.appContext).getString(PurchaseReporter.class.getName() + "_order_infos");
        List<OrderInfo> cachedList = null;
        if (!TextUtils.isEmpty(orderInfos)) {
            try {
                cachedList = JsonUtils.gson.fromJson(orderInfos, new OrderInfoListType(orderRepository).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (cachedList != null && cachedList.size() > 0) {
            callback.onSuccess(cachedList);
        } else {
            String host = ApiConfig.primaryApiUrl;
            HashMap<String, Object> params = new HashMap<>();
            // Sent with empty params; the result reaches the callback above through
            // OrderInfoCallback.
            HttpClient.getInstance().post("/orderReduce/findList", params, new OrderInfoCallback(orderRepository, callback));
        }
    }

    /**
     * 上报 Purchase 到 Facebook
     * 会先进行后台判断是否已上报,然后决定是否进行上报
     */
    public void reportPurchase(final String orderId, final HashMap<String, String> params,
                               final Double money, final String currency) {
        // The purchase fields are serialized to JSON and sent with the order id for the backend's
        // decision.
        String infos = new Gson().toJson(params);
        AppUtils.getInstance().getOrderRepository().judgeOrder(orderId, infos, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if ((Integer) data == 0) {
                    //后端判定该单没有上报, 允许前端进行上报, 记录1天不需要进行order的补单查询
                    reportLocally();
                } else {
                    //后端判定该单已上报, 不允许前端上报
                    AppLog.debug("PurchaseReport", "滞后上报 " + orderId);
                    // Clearing the no-pending-orders flag stops the 24-hour early return, so the
                    // next checkSupplement queries again.
                    SharedPrefs.get(CoreModule.appContext).preferences.edit().remove(notCacheOrderKey).commit();
                }
            }

            //后端不可用, 进行本地上报, 同时记录不上报时间
            @Override
            public void onError(int code, String msg) {
                // The event name carries the code, e.g. 500 gives "lzy_purchase_order_fail500".
                AgentHelper.getInstance().logBehaviorEvent("lzy_purchase_order_fail" + code);

                reportLocally();
            }

            // Copies every param into the bundle. currency must be a code Currency.getInstance
            // accepts, or it throws. The stored time feeds both the 24-hour and 2-minute windows
            // in checkSupplement.
            public final void reportLocally() {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                AppEventsLogger.newLogger(CoreModule.appContext).logPurchase(new BigDecimal(money), Currency.getInstance(currency), bundle);
                SharedPrefs.get(CoreModule.appContext).preferences.edit().putLong(lastReportTimeKey, System.currentTimeMillis()).commit();
                AppLog.debug("PurchaseReport", "直接上报 " + orderId);
            }
        });
    }
}
