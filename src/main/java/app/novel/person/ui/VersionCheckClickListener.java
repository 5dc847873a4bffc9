/*
 * Starts a version check on click by sending a request to the /sys/version path through the shared
 * HttpClient with an empty parameter map. The response goes to a VersionCallback built with the
 * app's config manager and with a VersionCheckCallback bound to this settings activity as its
 * result listener.
 */
package app.novel.person.ui;

import android.view.View;

import app.core.http.HttpClient;
import app.novel.config.ConfigManager;
import app.novel.config.VersionCallback;
import app.settings.ApiConfig;
import app.util2.AppUtils;
import com.cylerix.android.novel.setting.view.SettingActivity;

import java.util.HashMap;

public final class VersionCheckClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public VersionCheckClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfigManager configManager = AppUtils.getInstance().getConfigManager();
        // A new result listener is built on each click and tied to this activity instance.
        VersionCheckCallback resultListener = new VersionCheckCallback(this.activity);
        String str = ApiConfig.primaryApiUrl;
        HashMap<String, Object> hashMap = new HashMap<>();
        HttpClient.getInstance().request("/sys/version", hashMap, new VersionCallback(configManager, resultListener));
    }
}
