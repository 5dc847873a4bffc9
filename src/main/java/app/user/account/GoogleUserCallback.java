/*
 * Forwards a network reply parsed as GoogleUserInfo to a ResultCallback, or the code and message
 * on failure. The manager argument is not kept.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.userinfo.entity.GoogleUserInfo;

public class GoogleUserCallback extends AppCallback {

    private final ResultCallback callback;

    public GoogleUserCallback(UserAccountManager manager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        // The cast assumes AppCallback parsed the data as GoogleUserInfo; with a null callback the
        // result is dropped.
        final GoogleUserInfo ret = (GoogleUserInfo) result;
        if (callback != null) {
            callback.onSuccess(ret);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
