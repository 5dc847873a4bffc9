/*
 * Passes a wealth consumption result to an optional ResultCallback after casting the payload to
 * WealthConsumeInfo. Errors go through unchanged, and the manager is neither read nor changed.
 */
package app.user.account;

import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class WealthConsumeCallback extends AppCallback {
	public final ResultCallback callback;

	public WealthConsumeCallback(UserAccountManager userAccountManager, ResultCallback callback) {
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
		WealthConsumeInfo consumeInfo = (WealthConsumeInfo) data;
		if (callback != null) {
			callback.onSuccess(consumeInfo);
		}
	}

}
