/*
 * Forwards a network response to an optional ResultCallback. It casts the success data to a raw
 * List without checking element types and passes errors through untouched; a null callback
 * silences both.
 */
package app.user.account;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class ListResultCallback extends AppCallback {
	public final ResultCallback callback;

	public ListResultCallback(UserAccountManager userAccountManager, ResultCallback callback) {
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
		List list = (List) data;
		if (callback != null) {
			callback.onSuccess(list);
		}
	}

}
