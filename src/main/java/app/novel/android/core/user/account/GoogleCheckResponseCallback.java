/*
 * A GoogleUserInfo reply goes to a raw ResultCallback. Success drops the server code and message,
 * while errors keep both, unchanged.
 */
package app.novel.android.core.user.account;

import com.cylerix.android.novelcore.userinfo.entity.GoogleUserInfo;

import app.user.account.UserAccountManager;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Passes the reply of /google/check (whether the user signed in with Google) on to the callback. */
public class GoogleCheckResponseCallback extends AppCallback<GoogleUserInfo> {

    public final UserAccountManager accountManager;
    public final ResultCallback callback;

    public GoogleCheckResponseCallback(UserAccountManager accountManager, ResultCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GoogleUserInfo data, int code, String msg) {
        // A null callback turns both outcomes into no-ops, so the check's result is then simply
        // discarded.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The same error code and message the server sent are what the callback receives.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
