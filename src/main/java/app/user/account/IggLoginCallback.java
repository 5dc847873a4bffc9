/*
 * Completes a login request: on success it stores the returned user info and its token on the
 * manager, tells every registered login listener, starts install-referrer setup, then reports to
 * the callback. On failure the callback hears first and the listeners after.
 */
package app.user.account;

import app.report.InstallReferrerHelper;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

public class IggLoginCallback extends AppCallback {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public IggLoginCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        final IggUserInfo ret = (IggUserInfo) result;
        // saveUserInfo runs even for a null result, while the token is saved only when the result
        // is non-null.
        manager.saveUserInfo(ret);
        if (ret != null) {
            UserAccountManager.saveToken(manager, ret.token);
        }
        // Listeners run after user info and token are saved and before the caller's callback.
        for (UserAccountManager.LoginListener l : manager.loginListeners) {
            l.onLogin(true, ret, code, msg);
        }
        new InstallReferrerHelper().initInstallReferrer(manager.context);
        if (callback != null) {
            callback.onSuccess(ret);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure order is the reverse of success: the caller's callback runs before the login
        // listeners.
        if (callback != null) {
            callback.onError(code, msg);
        }
        for (UserAccountManager.LoginListener l : manager.loginListeners) {
            l.onLoginFailed(false, code, msg);
        }
    }
}
