/*
 * Clears the manager's stored user info and token once a logout request returns, then reports
 * success with null to the callback.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class LogoutCallback extends AppCallback<Object> {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public LogoutCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        // User info is cleared before the token, in the same order on both paths.
        manager.saveUserInfo(null);
        UserAccountManager.saveToken(manager, null);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // 失败时也按成功处理
        manager.saveUserInfo(null);
        UserAccountManager.saveToken(manager, null);
        // The server's code and message are dropped, so the caller cannot tell a failed logout
        // from a successful one.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
