/*
 * Sends an order-reduce judge request and keeps order infos locally. judgeOrder posts the order id
 * and a JSON string of infos, then relays the server result to the caller as an Integer.
 * saveOrderInfos serializes a list with the shared Gson and writes it under a key built from
 * PurchaseReporter's class name.
 */
package app.order.reduce;

import com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo;

import app.core.CoreModule;
import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.report.PurchaseReporter;
import app.settings.ApiConfig;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class OrderRepository extends ModuleBase {
	/**
	 * jsonInfos is sent as one string parameter and is not parsed here; with a null callback the
	 * response is discarded.
	 */
	public void judgeOrder(String orderId, String jsonInfos, ResultCallback<Integer> callback) {
		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		params.put("order_id", orderId);
		params.put("infos", jsonInfos);

		HttpClient.getInstance().post("/orderReduce/judge", params, new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onError(code, msg);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				Integer show = (Integer) data;
				if (callback != null) {
					callback.onSuccess(show);
				}
			}

		});
	}

	public void saveOrderInfos(List<OrderInfo> infos) {
		// Throws NullPointerException if the AppUtils singleton is not available, before any
		// preference is touched.
		Objects.requireNonNull(AppUtils.getInstance());
		SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
		String json = JsonUtils.gson.toJson(infos);
		// The key is the fully qualified PurchaseReporter class name plus "_order_infos", so any
		// reader must build the same string; a null list is written as the Gson text "null".
		prefs.putString(PurchaseReporter.class.getName() + "_order_infos", json);
	}

}
