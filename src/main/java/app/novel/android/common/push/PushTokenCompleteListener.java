/*
 * onComplete receives the FirebaseMessaging token task. A failed task is only logged and the
 * receiver is never called. A successful result goes to the helper, which stores it and forwards
 * it.
 */
package app.novel.android.common.push;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Takes the result of FirebaseMessaging.getToken(): a token goes to the helper and the receiver. */
public class PushTokenCompleteListener implements OnCompleteListener<String> {

    public final PushTokenHelper helper;
    public final PushTokenHelper.TokenReceiver receiver;

    public PushTokenCompleteListener(PushTokenHelper helper, PushTokenHelper.TokenReceiver receiver) {
        this.helper = helper;
        this.receiver = receiver;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("PushToken", "Fetching FCM registration token failed", task.getException());
            // Returning here means neither the helper's token nor the receiver is touched on
            // failure.
            return;
        }
        helper.onTokenFetched(task.getResult(), receiver);
    }
}
