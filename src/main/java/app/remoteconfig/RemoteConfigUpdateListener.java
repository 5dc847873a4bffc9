/*
 * Saves the A/B ad-unit config whenever a Remote Config task completes successfully.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.AbConfigSaver;

/**
 * After Remote Config's fetch-and-activate, hands the A/B ad-unit config of the active values to
 * the saver. A failed fetch leaves the saved config as it was.
 */
public class RemoteConfigUpdateListener implements OnCompleteListener<Boolean> {

    public final RemoteConfigHelper helper;
    public final AbConfigSaver saver;

    public RemoteConfigUpdateListener(RemoteConfigHelper helper, AbConfigSaver saver) {
        this.helper = helper;
        this.saver = saver;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The saver may receive null when both ad-unit ids are empty.
            saver.save(helper.getAbConfigInfo());
        }
    }
}
