/*
 * Saves a non-null config to memory first, then as JSON to prefs.
 */
package app.main;

import com.cylerix.android.novelcore.config.entity.ABConfigInfo;

import app.settings.AbConfigHolder;
import app.settings.AppPrefs;
import app.util3.tools.JsonUtils;

/**
 * Keeps the A/B ad-unit config that Remote Config delivered: in memory (AbConfigHolder) and as
 * JSON under "saveABConfigInfo", where AdManager reads it on later starts.
 */
public class AbConfigSaver {

    public final AppSession session;

    public AbConfigSaver(AppSession session) {
        this.session = session;
    }

    public void save(ABConfigInfo info) {
        // A null config leaves both the holder and the saved JSON as they were, so the previous
        // values stay in use.
        if (info == null) {
            return;
        }
        AbConfigHolder.abConfigInfo = info;
        AppPrefs.putString("saveABConfigInfo", JsonUtils.gson.toJson(info));
    }
}
