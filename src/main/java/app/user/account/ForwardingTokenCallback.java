/*
 * Takes a token from a successful result and feeds it to the manager's updateUserInfo, so the
 * wrapped callback gets that update's outcome; errors pass straight through with their code and
 * message.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;

public class ForwardingTokenCallback implements ResultCallback {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public ForwardingTokenCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        final String token = (String) data;
        // Only the token is supplied; every other field argument is null or -1.
        manager.updateUserInfo(token, null, -1, null, -1, -1, callback);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
