/*
 * Handles a partial user profile response. On success it merges the SimpleUserInfo into the
 * manager's cached IggUserInfo and persists it, then notifies the optional callback; errors are
 * only forwarded.
 */
package app.user.account;

import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class SimpleUserInfoCallback extends AppCallback {
	public final UserAccountManager manager;
	public final ResultCallback callback;

	public SimpleUserInfoCallback(UserAccountManager manager, ResultCallback callback) {
		this.manager = manager;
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
		SimpleUserInfo info = (SimpleUserInfo) data;
		// The merge runs first, so the caller's onSuccess sees the updated cached user; a null
		// info still re-saves the existing record.
		UserAccountManager.mergeUserInfo(manager, info);
		if (callback != null) {
			callback.onSuccess(info);
		}
	}

}
