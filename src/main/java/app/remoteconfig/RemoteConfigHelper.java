/*
 * Reads two ad-unit ids from Firebase Remote Config and fetches new values on request. A shared
 * instance fetches and activates; getAbConfigInfo reads whatever values are active at that moment.
 */
package app.remoteconfig;

import android.text.TextUtils;

import com.cylerix.android.novelcore.config.entity.ABConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches Firebase Remote Config and reads the A/B ad-unit config out of the active values
 * (keys named like the ABConfigInfo fields).
 */
public class RemoteConfigHelper {

    private static volatile RemoteConfigHelper instance;

    /**
     * Double-checked locking on a volatile field, so one instance is created even when several
     * threads ask at once.
     */
    public static RemoteConfigHelper getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigHelper.class) {
                if (instance == null) {
                    instance = new RemoteConfigHelper();
                }
            }
        }
        return instance;
    }

    /** Fetches unless the last fetch is younger than minimumFetchIntervalSeconds, then activates. */
    public void fetchConfig(long minimumFetchIntervalSeconds) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values take effect only after activate, so a failed fetch leaves the active
        // values unchanged.
        remoteConfig.fetch(minimumFetchIntervalSeconds).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                remoteConfig.activate();
            }
        });
    }

    /** The ad units from the active config, or null when it holds none. */
    public ABConfigInfo getAbConfigInfo() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String rewardUnitId = remoteConfig.getString("novelRewardUnitId");
        String interUnitId = remoteConfig.getString("novelInterUnitId");
        // Missing keys read as empty strings; null comes only when both are empty, and with one
        // set the other is passed on empty.
        if (TextUtils.isEmpty(rewardUnitId) && TextUtils.isEmpty(interUnitId)) {
            return null;
        }
        ABConfigInfo info = new ABConfigInfo();
        info.novelRewardUnitId = rewardUnitId;
        info.novelInterUnitId = interUnitId;
        return info;
    }
}
