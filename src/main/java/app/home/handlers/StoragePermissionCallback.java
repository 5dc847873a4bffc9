/*
 * Sends an analytics behaviour event for the start-up storage permission result; no screen reacts
 * to it.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.MainActivity;

import app.novel.analytics.AgentHelper;
import app.util3.tools.PermissionUtils;

/** Result of the storage permission the main screen asks for at start: only logged. */
public class StoragePermissionCallback implements PermissionUtils.PermissionCallback {
    public final MainActivity activity;

    public StoragePermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        AgentHelper.getInstance().logBehaviorEvent("storage_permission_granted");
    }

    @Override
    public void onDenied() {
        AgentHelper.getInstance().logBehaviorEvent("storage_permission_denied");
    }

    @Override
    public void onDeniedForever() {
        // A permanent denial logs the same event as a plain denial, so the two cannot be told
        // apart in the data.
        AgentHelper.getInstance().logBehaviorEvent("storage_permission_denied");
    }
}
