/*
 * Holds the app-wide config and the per-user config, each cached in a field and saved as Gson JSON
 * in shared preferences. The getters fill the field from preferences on first use and, if it is
 * still empty, start a request through the config manager that AppUtils provides. The request
 * callbacks store results through the setters, which keep the field and the saved string in step.
 * The class also looks up window entries by location, uploads a push token, and saves the reading
 * config by merging its unlock value into the cached user config.
 */
package app.novel.config;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.PushTokenBean;
import com.cylerix.android.novelcore.config.entity.UserConfigInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.core.CoreModule;
import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.settings.AdErrorCodes;
import app.settings.ApiConfig;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.event.EventBus;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;
import app.novel.misc.NovelHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ConfigManager extends ModuleBase {
    /**
     * Null until it is loaded from preferences or fetched, and reset to null when a save fails or
     * a null config is stored.
     */
    public ConfigInfo configInfo;
    public UserConfigInfo userConfigInfo;

    public ConfigManager() {
    }

    /**
     * Returns the cached config, first filling it from the saved JSON; an empty saved string
     * counts as nothing saved.
     */
    public ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            String content = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("KEY_SAVE_CONFIG_INFO", "");
            if (!StringUtils.isEmpty(content)) {
                configInfo = JsonUtils.GSON.fromJson(content, ConfigInfo.class);
            }
        }
        if (configInfo == null) {
            // With a retry count of 2, fetchConfig makes one attempt and no retries. The result
            // arrives only through the request callback, so this call still returns null, and
            // every call made while the config is null starts another request.
            AppUtils.getInstance().getConfigManager().fetchConfig(2);
        }
        return configInfo;
    }

    /** The host that book covers and other images are served from. */
    public String getImageHost() {
        return NovelHelper.Companion.getStaticsBaseUrl();
    }

    /** Same as getImageHost: the base URL that picture paths (gift icons, covers) join. */
    public String getBaseUrl() {
        return getImageHost();
    }

    /** Same as getConfigInfo. */
    public ConfigInfo getConfig() {
        return getConfigInfo();
    }

    /**
     * Mirrors getConfigInfo for the per-user config, using its own preference key.
     */
    public UserConfigInfo getUserConfigInfo() {
        if (userConfigInfo == null) {
            String content = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("KEY_SAVE_USER_CONFIG_INFO", "");
            if (!StringUtils.isEmpty(content)) {
                userConfigInfo = JsonUtils.GSON.fromJson(content, UserConfigInfo.class);
            }
        }
        if (userConfigInfo == null) {
            // fetchUserConfig returns at once when the user id is 0, so in that case the value
            // stays null and nothing is requested.
            AppUtils.getInstance().getConfigManager().fetchUserConfig();
        }
        return userConfigInfo;
    }

    /**
     * Scans the config's window_list in order and returns the first entry whose location equals
     * the argument. It returns null when the config or the list is missing or nothing matches.
     * Example: locations [1, 3, 3] with location 3 returns the second entry. Reading the config
     * may start a fetch, as in getConfigInfo.
     */
    public WindowInfo getWindowInfo(int location) {
        WindowInfo windowInfo = null;
        ConfigInfo config = getConfigInfo();
        if (config != null) {
            List<WindowInfo> windowList = config.window_list;
            if (windowList == null) {
                return null;
            }
            int len = windowList.size();
            for (int i = 0; i < len; i++) {
                WindowInfo info = windowList.get(i);
                if (info.location == location) {
                    return info;
                }
            }
        }
        return windowInfo;
    }

    /*******
     * 同步推送Token
     */
    public void uploadPushToken(String pushToken, ResultCallback<PushTokenBean> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        final HashMap<String, Object> params = new HashMap<>();
        // The token is the only request parameter.
        params.put("push_token", pushToken);
        HttpClient.getInstance().request("/sys/push_token", params, new AppCallback<PushTokenBean>() {
            @Override
            public void onError(int code, String msg) {
                // the result of this request is not passed on
                ResultCallback resultCallback = null;
                if (resultCallback != null) {
                    resultCallback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(@Nullable PushTokenBean data, int code, String msg) {
                // the result of this request is not passed on
                ResultCallback resultCallback = null;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Requests the app config with no parameters. retryCount counts earlier attempts: on error the
     * method calls itself with retryCount + 1 while the count is below 2. So fetchConfig(0) makes
     * up to three requests and fetchConfig(2) makes one.
     */
    public void fetchConfig(final int retryCount) {
        String baseUrl = ApiConfig.primaryApiUrl;
        final HashMap<String, Object> params = new HashMap<String, Object>();
        HttpClient.getInstance().request("/sys/v1/config", params, new AppCallback<ConfigInfo>() {
            @Override
            public void onError(int code, String msg) {
                if (retryCount < 2) {
                    fetchConfig(retryCount + 1);
                }
            }

            @Override
            public void onSuccess(@Nullable ConfigInfo info, int code, String msg) {
                // Stored first, even when null. A null result clears the saved JSON, so the next
                // getConfigInfo finds nothing and fetches again.
                ConfigManager.this.setConfigInfo(info);

                if (info != null) {
                    boolean isAd = 10003 == AdErrorCodes.INVALID_AID;
                    // Runs only with a non-null config; loadVoteInfo is called with true and no
                    // callback.
                    if (info.year_end_switch == 1 && !isAd) {
                        AppUtils.getInstance().getVoteRepository().loadVoteInfo(true, null);
                    }
                }
                // Posted after every successful response, including one with a null config, so a
                // listener cannot assume that data arrived.
                EventBus.getInstance().post("", "EVENT_CONFIG_SUCCESS");
            }
        });
    }

    /**
     * Requests the current user's config with no parameters and does nothing when the user id is
     * 0.
     */
    public void fetchUserConfig() {
        if (UserStatusHelper.INSTANCE.getUserId() == 0) {
            return;
        }
        String baseUrl = ApiConfig.primaryApiUrl;
        final HashMap<String, Object> params = new HashMap<String, Object>();
        HttpClient.getInstance().request("/user/get_config", params, new AppCallback<UserConfigInfo>() {

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(@Nullable UserConfigInfo info, int code, String msg) {
                // A null result also clears the saved copy in preferences.
                ConfigManager.this.setUserConfigInfo(info);
            }

        });
    }

    /**
     * Uploads readConfig under the key read_config. On success it merges only the unlock value
     * into the cached user config, saves it, and gives the merged object to the callback. On error
     * the callback gets the code and message, and the cache stays as it was.
     */
    public void saveReadConfig(
            final UserConfigInfo.ReadConfigInfo readConfig,
            final ResultCallback<UserConfigInfo> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("read_config", readConfig);
        HttpClient.getInstance().request("/user/save_config", params, new AppCallback<Void>() {

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(@Nullable Void data, int code, String msg) {
                // This may load from preferences or start fetchUserConfig. If the config is still
                // null, a fresh object with an empty read_config is built so that unlock can be
                // set.
                UserConfigInfo configInfo = getUserConfigInfo();
                if (configInfo == null) {
                    configInfo = new UserConfigInfo();
                    configInfo.read_config = new UserConfigInfo.ReadConfigInfo();
                }
                // Only unlock is copied, and every other read_config field keeps its cached value.
                configInfo.read_config.unlock = readConfig.unlock;
                ConfigManager.this.setUserConfigInfo(configInfo);
                if (callback != null) {
                    callback.onSuccess(configInfo);
                }
            }
        });
    }

    /**
     * Sets the field, then saves its JSON under KEY_SAVE_CONFIG_INFO with apply, which writes
     * asynchronously. If serialization throws, both the saved string and the field are cleared, so
     * memory and preferences both end up empty. A null config clears the saved string in the same
     * way.
     */
    public void setConfigInfo(ConfigInfo info) {
        this.configInfo = info;
        if (info != null) {
            try {
                String configInfoString = JsonUtils.GSON.toJson(info);
                SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_CONFIG_INFO", configInfoString).apply();
            } catch (Exception e) {
                SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_CONFIG_INFO", "").apply();
                this.configInfo = null;
            }
        } else {
            SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_CONFIG_INFO", "").apply();
        }
    }

    /**
     * Follows the same pattern as setConfigInfo for the user config under
     * KEY_SAVE_USER_CONFIG_INFO. A failed serialization leaves both the field and the saved string
     * empty.
     */
    public void setUserConfigInfo(UserConfigInfo info) {
        this.userConfigInfo = info;
        if (info != null) {
            try {
                String userConfigInfoString = JsonUtils.GSON.toJson(info);
                SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_USER_CONFIG_INFO", userConfigInfoString).apply();
            } catch (Exception e) {
                SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_USER_CONFIG_INFO", "").apply();
                this.userConfigInfo = null;
            }
        } else {
            SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putString("KEY_SAVE_USER_CONFIG_INFO", "").apply();
        }
    }
}
