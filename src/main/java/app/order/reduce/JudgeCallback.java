/*
 * Adapts a network callback to a ResultCallback: errors pass through unchanged, and the success
 * payload is cast to Boolean and forwarded; without a callback both are dropped.
 */
package app.order.reduce;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class JudgeCallback extends AppCallback {
	public final ResultCallback callback;

	public JudgeCallback(OrderRepository orderRepository, ResultCallback callback) {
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
		Boolean show = (Boolean) data;
		if (callback != null) {
			callback.onSuccess(show);
		}
	}

}
