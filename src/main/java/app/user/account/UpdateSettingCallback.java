/*
 * Adds nothing to UserSettingCallback. The manager and callback are passed to its constructor
 * unchanged, so the reply is handled by the inherited code.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;

/** /user/update_setting reply: the saved switches (UserSettingInfo) go to the callback. */
public class UpdateSettingCallback extends UserSettingCallback {

    public UpdateSettingCallback(UserAccountManager manager, ResultCallback callback) {
        super(manager, callback);
    }
}
