/*
 * Holds the signed-in account state and calls the user endpoints. The cached IggUserInfo and
 * UserExpInfo live in RefreshableLiveData holders, filled from SharedPrefs JSON on attach or on
 * first read. Login, guest login and profile updates post to the server and, on success, write the
 * result back through saveUserInfo, saveToken or mergeUserInfo. Registered LoginListeners hear
 * both success and failure of each login. postLanding reports landing-page data until a report
 * succeeds, which is recorded in an MMKV flag.
 */
package app.user.account;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.LandingPageInfo;
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserExpInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo;
import com.tencent.mmkv.MMKV;

import app.core.CoreModule;
import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.report.InstallReferrerHelper;
import app.report.event.LandPageInstallStartEvent;
import app.util3.log.AppLog;
import app.settings.AbConfigHolder;
import app.settings.ApiConfig;
import app.settings.AppPrefs;
import app.settings.DeeplinkSource;
import app.settings.UserSettings;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountManager extends ModuleBase {
	/**
	 * Session token: loadAccountUserInfo overwrites it from prefs, saveToken sets it, and
	 * mergeUserInfo copies it into a cached user that has none.
	 */
	public String token;

	/**
	 * Iterated directly by the login callbacks, so adding or removing a listener from inside one
	 * of those callbacks throws ConcurrentModificationException.
	 */
	public ArrayList<LoginListener> loginListeners = new ArrayList<>();
	/**
	 * Null until attach or the first getUserInfo call; saveUserInfo needs it to be non-null, so
	 * one of those must run first.
	 */
	public RefreshableLiveData<IggUserInfo> userInfoData;
	public RefreshableLiveData<UserExpInfo> userExpData;
	public List<UserLevelConfigInfo> levelConfigs;
	/**
	 * Read by TextFilterListener to decide whether uploaded file paths are made relative.
	 */
	public AccountListener listener;


	@Override
	public void attach(CoreModule module) {
		context = CoreModule.appContext;
		// Both holders are seeded synchronously from stored JSON, so reads right after attach see
		// persisted values; loading the user also refreshes token.
		userInfoData = new RefreshableLiveData<>(loadAccountUserInfo());
		userExpData = new RefreshableLiveData<>(loadUserExpInfo());
	}

	/**
	 * Returns at once when the stored flag says an earlier report succeeded. Otherwise it posts
	 * the given JSON or, when that is null, the JSON cached by an earlier failed attempt. On
	 * failure the JSON is cached for a retry, and on success the flag is set so later calls return
	 * early.
	 */
	public void postLanding(JSONObject jsonObject) {
		MMKV mmkv = AppPrefs.getMmkv();
		boolean repoLanding = false;
		// If MMKV is unavailable, the flag reads as false and the request is sent again.
		if (mmkv != null) {
			MMKV current = AppPrefs.getMmkv();
			repoLanding = current.decodeBool("IS_REPOSR_LANDING", false);
		}
		AbConfigHolder.repoLanding = repoLanding;
		if (repoLanding) {
			//已经repo过
			return;
		}

		// A null argument falls back to the cached copy. An unparsable cached string ends the call
		// without posting, while an empty one leads to a request with no landing fields.
		if (jsonObject == null) {
			String pageStr = AppPrefs.getString("is_landing_info");
			AbConfigHolder.landingInfo = pageStr;
			if (!TextUtils.isEmpty(pageStr)) {
				try {
					jsonObject = new JSONObject(pageStr);
				} catch (JSONException e) {
					return;
				}
			}
		}
		// Final copy, so the anonymous callback can cache exactly the JSON that was sent.
		final JSONObject landingInfo = jsonObject;
		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		if (jsonObject != null) {
			// Having landing data marks the user type as LANDING before any response arrives.
			UserSettings.getInstance().setUserType(DeeplinkSource.LANDING);
			params.put("", jsonObject.optString(""));
			params.put("", jsonObject.optString(""));
			params.put("", jsonObject.optString(""));
			params.put("page_id", jsonObject.optInt("pageId"));
		}
		HttpClient.getInstance().post("/fb/user", params, new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				AppLog.log("postFbUser error " + code);
				// Caching the JSON lets a later postLanding(null) retry with the same data.
				if (landingInfo != null) {
					String info = landingInfo.toString();
					AbConfigHolder.landingInfo = info;
					AppPrefs.putString("is_landing_info", info);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				// A null payload throws NullPointerException at the page_id read below.
				LandingPageInfo pageInfo = (LandingPageInfo) data;
				AppLog.log("postFbUser success");

				int page_id = pageInfo.page_id;
				// Non-positive ids are logged as -1: page id 0 is sent as -1, while 12 is sent as
				// 12.
				if (page_id <= 0) {
					LandPageInstallStartEvent event = new LandPageInstallStartEvent();
					event.pageId = -1;
					AgentHelper.getInstance().logIggEvent(event);
				} else {
					LandPageInstallStartEvent event = new LandPageInstallStartEvent();
					event.pageId = page_id;
					AgentHelper.getInstance().logIggEvent(event);
				}
				// The in-memory flag is set even if MMKV cannot be opened below, so only the
				// persisted flag can be missing.
				AbConfigHolder.repoLanding = true;
				// After the catch, AppPrefs.mmkv is still null because opening is not retried, so
				// the flag write below is skipped on this run.
				if (AppPrefs.mmkv == null) {
					try {
						AppPrefs.mmkv = MMKV.defaultMMKV();
					} catch (RuntimeException e) {
						// MMKV not initialized yet: initialize it and log its root directory
						Objects.requireNonNull(AppUtils.getInstance());
						Context appContext = CoreModule.appContext;
						try {
							AppLog.debug("", "rootDir====================" + MMKV.initialize(appContext));
						} catch (UnsatisfiedLinkError linkError) {
							// A missing native library is only printed; the persisted flag is then
							// not written.
							linkError.printStackTrace();
						}
					}
				}
				MMKV prefsMmkv = AppPrefs.mmkv;
				if (prefsMmkv != null) {
					prefsMmkv.encode("IS_REPOSR_LANDING", true);
				}
			}
		});
	}

	/**
	 * Overlays the non-null sections of a partial profile onto the cached user, and sections it
	 * lacks keep their cached values. Also backfills a missing token from the manager. Does
	 * nothing when no user is cached, so a partial response never creates a record.
	 */
	public static void mergeUserInfo(UserAccountManager manager, SimpleUserInfo simpleUserInfo) {
		IggUserInfo userInfo = manager.getUserInfo();
		if (userInfo != null) {
			if (TextUtils.isEmpty(userInfo.token) && !TextUtils.isEmpty(manager.token)) {
				userInfo.token = manager.token;
			}
			if (simpleUserInfo != null && simpleUserInfo.user_info != null) {
				userInfo.user_info = simpleUserInfo.user_info;
			}
			if (simpleUserInfo != null && simpleUserInfo.user_wealth != null) {
				userInfo.user_wealth = simpleUserInfo.user_wealth;
			}
			if (simpleUserInfo != null && simpleUserInfo.user_setting != null) {
				userInfo.user_setting = simpleUserInfo.user_setting;
			}
			// Saves even when simpleUserInfo is null, so a token backfill is still persisted.
			manager.saveUserInfo(userInfo);
		}

	}

	/**
	 * Lazily creates the holder and reloads from prefs whenever the value is null, so a user saved
	 * by another path shows up on the next call. Each reload also resets token from prefs. Returns
	 * null when prefs hold no user.
	 */
	public IggUserInfo getUserInfo() {
		if (userInfoData == null) {
			userInfoData = new RefreshableLiveData<>(loadAccountUserInfo());
		}
		if (userInfoData.getValue() == null) {
			IggUserInfo userInfo = loadAccountUserInfo();
			if (userInfo != null) {
				userInfoData.setValue(userInfo);
			}
		}
		return userInfoData.getValue();
	}

	public int getLastLoginType() {
		Objects.requireNonNull(AppUtils.getInstance());
		// Defaults to 0 when nothing was saved; saveUserInfo writes only non-zero types.
		return SharedPrefs.getInstance(CoreModule.appContext).preferences.getInt("KEY_LAST_TIME_LOGIN_TYPE", 0);
	}


	public UserExpInfo getUserExp() {
		if (userExpData == null) {
			userExpData = new RefreshableLiveData<>(loadUserExpInfo());
		}
		if (userExpData.getValue() == null) {
			// Unlike getUserInfo, this sets the loaded value even when it is null.
			userExpData.setValue(loadUserExpInfo());
		}
		return userExpData.getValue();
	}

	public long getUserId() {
		if (getUserInfo() != null) {
			// -2 means no cached user; a cached user whose user_info is null throws
			// NullPointerException here.
			return getUserInfo().user_info.user_id;
		} else {
			return -2L;
		}
	}

	/**
	 * An absent or empty string yields null, and malformed JSON makes Gson throw. The token field
	 * is reloaded from "KEY_TOKEN" as a side effect, defaulting to "".
	 */
	public IggUserInfo loadAccountUserInfo() {
		Objects.requireNonNull(AppUtils.getInstance());
		String accountUserInfoStr = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("KEY_SAVE_ACCOUNT_USER_INFO", "");
		IggUserInfo accountUserInfo = null;
		if (!StringUtils.isEmpty(accountUserInfoStr)) {
			accountUserInfo = JsonUtils.gson.fromJson(accountUserInfoStr, IggUserInfo.class);
		}
		Objects.requireNonNull(AppUtils.getInstance());
		token = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("KEY_TOKEN", "");
		return accountUserInfo;
	}

	public final UserExpInfo loadUserExpInfo() {
		Objects.requireNonNull(AppUtils.getInstance());
		String userExpStr = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("KEY_SAVE_USER_EXP_INFO", "");
		UserExpInfo userExpInfo = null;
		// Empty or missing stored text gives null rather than an empty object.
		if (!TextUtils.isEmpty(userExpStr)) {
			userExpInfo = JsonUtils.gson.fromJson(userExpStr, UserExpInfo.class);
		}
		return userExpInfo;
	}

	/**
	 * loginType 1 sends email and password to the email endpoint. Any other value is sent as a
	 * third-party type, with param1 as account id and param2 as access token. On success the user
	 * and token are saved before listeners and the callback run.
	 */
	public void login(int loginType, String param1, String param2, final ResultCallback callback) {
		AppCallback appCallback = new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onError(code, msg);
				}
				// Listeners hear the failure after the caller's callback; false marks a non-guest
				// login.
				for (LoginListener listener : loginListeners) {
					listener.onLoginFailed(false, code, msg);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				IggUserInfo info = (IggUserInfo) data;
				// Runs even for a null payload, which clears the cached user and stores "" as its
				// JSON.
				saveUserInfo(info);
				if (info != null) {
					saveToken(UserAccountManager.this, info.token);
				}
				for (LoginListener listener : loginListeners) {
					// Listeners receive true even when info is null.
					listener.onLogin(true, info, code, msg);
				}
				new InstallReferrerHelper().initInstallReferrer(UserAccountManager.this.context);
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		};

		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		if (loginType == 1) {
			params.put("email", param1);
			params.put("password", param2);
			HttpClient.getInstance().post("/user/email_login", params, appCallback);
		} else {
			params.put("type", loginType);
			params.put("account_id", param1);
			params.put("access_token", param2);
			HttpClient.getInstance().post("/user/third_login", params, appCallback);
		}
	}

	/**
	 * Same success path as login, with an empty request body; on failure, listeners are told the
	 * attempt was a guest login.
	 */
	public void guestLogin(final ResultCallback callback) {
		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		HttpClient.getInstance().post("/user/guest_login", params, new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onError(code, msg);
				}
				for (LoginListener listener : loginListeners) {
					listener.onLoginFailed(true, code, msg);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				IggUserInfo info = (IggUserInfo) data;
				saveUserInfo(info);
				if (info != null) {
					saveToken(UserAccountManager.this, info.token);
				}
				for (LoginListener listener : loginListeners) {
					listener.onLogin(true, info, code, msg);
				}
				new InstallReferrerHelper().initInstallReferrer(UserAccountManager.this.context);
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		});
	}

	/**
	 * Null strings and -1 ints mean "leave unchanged" and are left out of the request (gender 0 is
	 * still sent). The server's partial response is then merged into the cached user.
	 */
	public final void updateUserInfo(String avatar, String nickname, int gender, String birthday,
	                            int showReadHistorySwitch, int showCommentSwitch, final ResultCallback callback) {
		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		if (avatar != null) {
			params.put("avatar", avatar);
		}
		if (nickname != null) {
			params.put("nickname", nickname);
		}
		if (birthday != null) {
			params.put("birthday", birthday);
		}
		if (gender != -1) {
			params.put("gender", gender);
		}
		if (showReadHistorySwitch != -1) {
			params.put("show_read_history_switch", showReadHistorySwitch);
		}
		if (showCommentSwitch != -1) {
			params.put("show_comment_switch", showCommentSwitch);
		}
		HttpClient.getInstance().post("/user/update_info", params, new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onError(code, msg);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				SimpleUserInfo info = (SimpleUserInfo) data;
				mergeUserInfo(UserAccountManager.this, info);
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		});
	}

	/**
	 * On success, onLogin is called with true; the flag in onLoginFailed separates guest failures
	 * from account failures.
	 */
	public interface LoginListener {
		void onLogin(boolean login, IggUserInfo userInfo, int code, String msg);

		void onLoginFailed(boolean isGuest, int code, String msg);
	}

	public interface AccountListener {

	}

	/**
	 * Sets the live value first, then records the login type only when it is non-zero, then stores
	 * the JSON. A null info or a serialization failure stores "", so the next loadAccountUserInfo
	 * returns null.
	 */
	public final void saveUserInfo(IggUserInfo info) {
		this.userInfoData.setValue(info);
		if (info != null && info.user_info != null && info.user_info.type != 0) {
			Objects.requireNonNull(AppUtils.getInstance());
			SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
			StringUtils.savePrefInt(prefs.preferences, "KEY_LAST_TIME_LOGIN_TYPE", info.user_info.type);
		}
		if (info != null) {
			try {
				String userInfoStr = JsonUtils.gson.toJson(info);
				Objects.requireNonNull(AppUtils.getInstance());
				// commit() writes synchronously on the calling thread before returning.
				SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_ACCOUNT_USER_INFO", userInfoStr).commit();
			} catch (Exception e) {
				Objects.requireNonNull(AppUtils.getInstance());
				SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_ACCOUNT_USER_INFO", "").commit();
			}
		} else {
			Objects.requireNonNull(AppUtils.getInstance());
			SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_ACCOUNT_USER_INFO", "").commit();
		}
	}

	/**
	 * The in-memory field keeps the raw value, including null, while prefs receive "" for a null
	 * or empty token.
	 */
	public static void saveToken(UserAccountManager manager, String token) {
		manager.token = token;
		if (!(TextUtils.isEmpty(token))) {
			Objects.requireNonNull(AppUtils.getInstance());
			StringUtils.savePrefString(SharedPrefs.getInstance(CoreModule.appContext).preferences, "KEY_TOKEN", token);
		} else {
			Objects.requireNonNull(AppUtils.getInstance());
			StringUtils.savePrefString(SharedPrefs.getInstance(CoreModule.appContext).preferences, "KEY_TOKEN", "");
		}
	}
}
