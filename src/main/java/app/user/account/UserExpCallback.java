/*
 * Handles the user experience response. It posts the result into the manager's userExpData, saves
 * it as JSON in SharedPrefs, then notifies the optional callback. A null result or a serialization
 * failure stores "", which loadUserExpInfo reads back as no data.
 */
package app.user.account;

import com.cylerix.android.novelcore.userinfo.entity.UserExpInfo;

import java.util.Objects;

import app.core.CoreModule;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;
import app.util.StringUtils;

public class UserExpCallback extends AppCallback {
	public final UserAccountManager manager;
	public final ResultCallback callback;

	public UserExpCallback(UserAccountManager manager, ResultCallback callback) {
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
		UserExpInfo detail = (UserExpInfo) data;
		// userExpData must already exist, so the manager has to be attached or getUserExp called
		// first; this uses postValue rather than the direct set used by saveUserInfo.
		manager.userExpData.postValue(detail);
		if (detail != null) {
			try {
				String userExpInfStr = JsonUtils.gson.toJson(detail);
				Objects.requireNonNull(AppUtils.getInstance());
				// apply() queues the write in the background, unlike the commit() in saveUserInfo.
				SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_USER_EXP_INFO", userExpInfStr).apply();
			} catch (Exception e) {
				Objects.requireNonNull(AppUtils.getInstance());
				StringUtils.savePrefString(SharedPrefs.getInstance(CoreModule.appContext).preferences, "KEY_SAVE_USER_EXP_INFO", "");
			}
		} else {
			Objects.requireNonNull(AppUtils.getInstance());
			StringUtils.savePrefString(SharedPrefs.getInstance(CoreModule.appContext).preferences, "KEY_SAVE_USER_EXP_INFO", "");
		}
		if (callback != null) {
			// The callback receives the same object even when it is null.
			callback.onSuccess(detail);
		}
	}

}
