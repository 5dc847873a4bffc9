/*
 * onComplete receives the finished Firebase installation-token task. A successful task with a
 * result logs the token at debug level. Every other outcome logs at error level.
 */
package app.main;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Test builds log the Firebase installation auth token, with which a device is picked as a test
 * device in the Remote Config console.
 */
public class InstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {

    public final AppSession session;

    public InstallationTokenListener(AppSession session) {
        this.session = session;
    }

    @Override
    public void onComplete(Task<InstallationTokenResult> task) {
        // A successful task whose result is null takes the else branch too.
        if (task.isSuccessful() && task.getResult() != null) {
            Log.d("Installations", "Installation auth token: " + task.getResult().getToken());
        } else {
            // For that successful-but-null case getException returns null, so the error line
            // carries no stack trace.
            Log.e("Installations", "Unable to get Installation auth token", task.getException());
        }
    }
}
