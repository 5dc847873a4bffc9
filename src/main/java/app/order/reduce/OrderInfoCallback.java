/*
 * Receives a list of OrderInfo from a network call, saves it through OrderRepository, then hands
 * the same list to the optional ResultCallback. Errors are only forwarded and nothing is stored
 * for them.
 */
package app.order.reduce;

import com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class OrderInfoCallback extends AppCallback {
	public final OrderRepository orderRepository;
	public final ResultCallback callback;

	public OrderInfoCallback(OrderRepository orderRepository, ResultCallback callback) {
		this.orderRepository = orderRepository;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		if (callback != null) {
			callback.onError(code, msg);
		}
	}

	@Override
	public void onSuccess(Object data, int code, String msg) {
		List<OrderInfo> infos = (List<OrderInfo>) data;
		// Saving runs before the caller is notified, so a callback that reads the stored infos
		// runs after the save call; a null repository throws here.
		orderRepository.saveOrderInfos(infos);
		if (callback != null) {
			callback.onSuccess(infos);
		}
	}

}
