/*
 * onToken saves the token in UserSettings before it calls the ConfigManager upload, so the local
 * copy is written first.
 */
package app.main;

import app.core.CoreModule;
import app.novel.android.common.push.PushTokenHelper;
import app.settings.UserSettings;

/**
 * After a login, stores the FCM push token and sends it to the server (/sys/push_token) so that
 * pushes reach the signed-in user.
 */
public class PushTokenReceiver implements PushTokenHelper.TokenReceiver {

    public final AppSession session;

    public PushTokenReceiver(AppSession session) {
        this.session = session;
    }

    @Override
    public void onToken(String token) {
        UserSettings.getInstance().saveFirebaseToken(session.application, token);
        // No completion callback is passed, so the upload's outcome is not seen here.
        CoreModule.getInstance().getConfigManager().uploadPushToken(token, null);
    }
}
